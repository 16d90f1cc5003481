/*
 * Runnable that carries up to five untyped arguments and a kind code; run() casts the arguments
 * back by kind and performs one task. Kind 0 shows an alert dialog, 1 tries to display a queued
 * in-app message, 2 records a tracker event, 4 forwards launcher icons to a callback, 5 does
 * nothing, and any other kind (3 from the share constructor) opens the system share sheet. Each
 * slot must hold the type its kind's case casts it to, or run() throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.dorletec.template.AppConfig;
import com.dorletec.template.InAppManager;
import com.dorletec.template.InAppMessages;
import com.dorletec.template.InAppOptions;
import com.dorletec.template.InAppOverlay;
import com.dorletec.template.InAppRenderer;
import com.dorletec.template.LauncherIcons;
import com.dorletec.template.LauncherModels;
import com.dorletec.template.LauncherSetup;
import com.dorletec.template.MessageStyle;
import com.dorletec.template.RenderedMessage;
import com.dorletec.template.WebViewActivity;

import java.lang.ref.Reference;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ActionRunner implements Runnable {
    public final int kind;
    /**
     * Argument slots read only by run(); a caller must fill them in the order the matching case
     * casts them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Share form: the activity goes into the first slot and the text into the second, which is the
     * order the default branch reads them back.
     */
    public ActionRunner(String text, String title, WebViewActivity webViewActivity, String shareId, String subject) {
        this.kind = 3;
        this.second = text;
        this.third = title;
        this.first = webViewActivity;
        this.fourth = shareId;
        this.fifth = subject;
    }

    /**
     * Kind 5: an action handed to its host's queue (DispatchRunnable2 kind 2). Action is a type
     * with no members, so there is nothing of it to run.
     */
    public ActionRunner(Action action, ActivityHost host) {
        this(action, host, null, null, null, 5);
    }

    public ActionRunner(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }


    @Override
    public final void run() {
        int kind = this.kind;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                RequestContext context = (RequestContext) first;
                String title = (String) second;
                String message = (String) third;
                String buttonText = (String) fourth;
                DialogCallback observer = (DialogCallback) fifth;
                // The positive button and the cancel path both report to the same observer, so it
                // hears back whether the user taps the button or dismisses the dialog; a null
                // title leaves the dialog without one.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (title != null) {
                    builder.setTitle(title);
                }
                builder.setMessage(message).setPositiveButton(buttonText, new DialogClickListener(4, observer)).setOnCancelListener(new DialogCancelListener(2, observer));
                builder.create().show();
                return;
            }
            case 1: {
                Activity activity = (Activity) first;
                InAppMessages.Message inAppMessage = (InAppMessages.Message) second;
                MessageStyle style = (MessageStyle) third;
                InAppOptions.Entry listeners = (InAppOptions.Entry) fourth;
                InAppManager.Session session = (InAppManager.Session) fifth;
                Reference reference = InAppManager.activityRef;
                // Not shown now: the message goes back into the queue
                if ((reference != null ? (Activity) reference.get() : null) != activity || activity.isFinishing() || InAppOverlay.active != null) {
                    // The three conditions cover a stale or mismatched activity reference, a
                    // finishing activity, and an overlay already on screen; pending is cleared and
                    // the message appended to the tail so it can be offered again later.
                    InAppManager.pending = null;
                    InAppManager.queue = InAppMessages.append(InAppManager.queue, CollectionsKt.listOf(inAppMessage));
                    return;
                }

                // These holders are shared by the click listener, dismiss listener and RefAction,
                // so a value written by one is seen by the others; request starts at -1 before any
                // of them runs.
                ObjectRef pageState = new ObjectRef();
                IntRef request = new IntRef();
                request.element = -1;
                ObjectRef pageState2 = new ObjectRef();
                RenderedMessage nativeStyle = InAppRenderer.show(activity, style, listeners, new InAppClickListener(activity, session, inAppMessage, style, pageState, pageState2, request), new InAppDismissListener(activity, session, inAppMessage, style, pageState, pageState2, request), new RefAction(7, request));

                // A message the renderer cannot draw is dropped, not requeued, and only logged.
                if (nativeStyle == null) {
                    InAppManager.pending = null;
                    Log.w("AppMintInApp", "in-app message " + inAppMessage.id + " has no native style; skipped");
                    return;
                }

                // On success the rendered message becomes current, is marked shown for this
                // activity, a shown event is reported with its id, and a state built with true is
                // emitted.
                InAppManager.current = nativeStyle;
                InAppManager.markShown(activity, inAppMessage);
                PushStats.reportInAppEvent(activity, inAppMessage.id, "shown", 0, 0, 24);
                InAppManager.emit(InAppManager.buildState(session, true));
                String messageId = inAppMessage.id;
                String name = inAppMessage.trigger.name;
                String styleName = style.getName();
                Log.w("AppMintInApp", "in-app message shown id=" + messageId + " trigger=" + name + " style=" + styleName);
                return;
            }

            case 5:
                return;
            case 4:
                ((LauncherSetup.Callback) second).onIcons((Activity) first, (AppConfig) third, (LauncherModels.Icons) fourth, (LauncherIcons.Request) fifth);
                return;
            case 2: {
                TrackerClient client = (TrackerClient) first;
                String category = (String) second;
                String screen = (String) third;
                String displayName = (String) fourth;
                String pathClass = (String) fifth;
                client.sink.record(category, screen, displayName, pathClass);
                return;
            }

            default: {
                String text = (String) second;
                String title = (String) third;
                WebViewActivity activity2 = (WebViewActivity) first;
                String requestId = (String) fourth;
                String subject = (String) fifth;
                try {
                    // Body text: with both parts nonempty the title becomes a first line, e.g.
                    // title News and text Hi give News, newline, Hi; an empty text is replaced by
                    // the title; an empty title leaves the text as is. Any exception in this
                    // block, a null argument included, lands in the catch.
                    if (text.length() > 0) {
                        if (title.length() > 0) {
                            text = title + "\n" + text;
                        }
                    } else {
                        text = title;
                    }
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    if (subject.length() > 0) {
                        sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
                    }
                    sendIntent.putExtra("android.intent.extra.TEXT", text);
                    // Only one share is tracked at a time: an earlier unfinished one is completed
                    // as failed before the new id takes its place.
                    String previousRequestId = activity2.pendingShareId;
                    if (previousRequestId != null) {
                        activity2.completeShare(previousRequestId, false);
                    }
                    activity2.pendingShareId = requestId;
                    // The broadcast carries the share id as an extra; FLAG_UPDATE_CURRENT replaces
                    // the extras of a matching earlier PendingIntent with request code 7301, and
                    // from API level S an explicit mutability flag is required, hence FLAG_MUTABLE
                    // there.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity2, 7301, new Intent("").setPackage(activity2.getPackageName()).putExtra("share_id", requestId), (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);

                    // The chooser title is the subject when given, otherwise the Share label; the
                    // IntentSender is notified through the broadcast when a target is chosen.
                    activity2.startActivity(Intent.createChooser(sendIntent, (subject.length() == 0) ? UiString.SHARE.text() : subject, pendingIntent.getIntentSender()));
                } catch (Exception exception) {
                    Log.e("WebViewActivity", "Share failed", exception);
                    // Reports this request as failed through the same completion path used for a
                    // replaced share.
                    activity2.completeShare(requestId, false);
                }
                return;
            }
        }
    }
}
