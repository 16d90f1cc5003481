/*
 * Handles taps on an in-app message's buttons. onClick closes the message through close, then
 * opens the chosen button's web address. close is the one place that reports, removes the message
 * and publishes the new state, and the dismiss subclass reuses it.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorletec.template.InAppManager;
import com.dorletec.template.InAppMessages;
import com.dorletec.template.MessageStyle;
import com.dorletec.template.RenderedMessage;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * A button of an in-app message: reports "click" with the chosen button (button.element), takes
 * the message down and opens the button's address, if any. rendered holds the message on screen
 * and handled makes the click or the dismiss, whichever comes first, the only one reported.
 */
public class InAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final InAppManager.Session session;
    public final InAppMessages.Message message;
    public final MessageStyle style;
    public final ObjectRef rendered;
    public final ObjectRef handled;
    public final IntRef button;

    public InAppClickListener(Activity activity, InAppManager.Session session, InAppMessages.Message message,
            MessageStyle style, ObjectRef rendered, ObjectRef handled, IntRef button) {
        this.activity = activity;
        this.session = session;
        this.message = message;
        this.style = style;
        this.rendered = rendered;
        this.handled = handled;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // When close returns false, the click was already handled, so no address is opened a
        // second time.
        if (!close("click")) {
            return;
        }
        int index = button.element;
        // A button index outside the urls list gives an empty address, which opens nothing.
        String url = index >= 0 && index < message.entry.urls.size() ? message.entry.urls.get(index) : "";
        // Only http and https addresses are opened; others are ignored, though the click was still
        // reported.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (RuntimeException e) {
                Gm3Builder.showMessage(UiString.NO_BROWSER, new Object[0], activity, 0);
            }
        }
    }

    /** Reports kind, takes the message down and tells its state; false if already handled. */
    final boolean close(String kind) {
        if (handled.element != null) {
            return false;
        }
        // Set before anything else, so any later call returns false at once.
        handled.element = kind;
        PushStats.reportInAppEvent(activity, message.id, kind, button.element, 0, "click".equals(kind) ? 16 : 24);
        if (rendered.element != null) {
            ((RenderedMessage) rendered.element).remove();
        }
        // Cleared only when it still points at this message, so a newer message shown meanwhile
        // stays current.
        if (InAppManager.current == rendered.element) {
            InAppManager.current = null;
        }
        InAppManager.emit(InAppManager.buildState(session, false));
        return true;
    }
}
