/*
 * A Runnable that holds an int kind and one target object. When run, it casts the target to the
 * type that kind expects and performs a single action on it. The actions include loading a URL,
 * tearing down ads or web views, dispatching an intent, loading emoji font metadata, presenting a
 * pending sign-in result, flushing a queued stats backlog and driving side-sheet or toolbar state.
 * Kinds 0 to 21 each have their own branch; any other kind falls to the default, which hands a
 * drain of pending actions to an executor. A target of the wrong class fails with
 * ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.credentials.CredentialManagerCallback;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.onesignal.debug.internal.crash.OtelAnrDetector;
import com.dorletec.template.ActivityTracker;
import com.dorletec.template.AdManager;
import com.dorletec.template.FacebookLoginBridge;
import com.dorletec.template.PinLockActivity;
import com.dorletec.template.SignInRequest;
import com.dorletec.template.SignInResult;

import java.lang.ref.Reference;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

// Runs one of several posted actions, selected by kind.
public final class RunnableTask implements Runnable {
    /**
     * The kind decides how target is cast in run(), so the two must be chosen together.
     */
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor always builds a kind-7 task whose target is the intent. run() then passes
     * that intent to IntentDispatcher.dispatch.
     */
    public RunnableTask(IntentDispatcher dispatcher, Intent intent) {
        this.kind = 7;
        this.target = intent;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CapacitorBridge bridge = (CapacitorBridge) target;
                // Loads the URL stored on the bridge into that bridge's own WebView.
                bridge.webView.loadUrl(bridge.url);
                return;
            }
            case 1: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
                layoutManager.refreshKeylineState();
                return;
            }
            case 2: {
                TaskRunner taskRunner = (TaskRunner) target;
                taskRunner.run();
                return;
            }
            case 3: {
                ((Dispatcher) target).dispatch(null);
                return;
            }
            case 4: {
                // If no callback was set, this raises an uninitialized-property exception.
                // Otherwise the callback receives a ProviderException carrying error code 4.
                CredentialManagerCallback resultCallback = ((PasskeyRequest) target).callback;
                if (resultCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                resultCallback.onError(new ProviderException(new ErrorCode(4), "Upon handling create public key credential response, fido module giving null bytes indicating internal error"));
                return;
            }
            case 5: {
                AdManager adManager = (AdManager) target;
                // Each banner's AdView is removed from its parent when that parent is a ViewGroup,
                // then destroyed. The map is cleared only after the loop, so the loop never
                // iterates a map that is changing.
                Collection<AdManager.BannerSlot> values = adManager.banners.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                for (AdManager.BannerSlot ad : values) {
                    AdView view = ad.adView;
                    ViewParent parent = view.getParent();
                    ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (container != null) container.removeView(view);
                    view.destroy();
                }
                adManager.banners.clear();
                Dialog dialog = adManager.introDialog;
                if (dialog != null) {
                    // Only a dialog that is still showing gets dismissed, but the reference is
                    // cleared in either case.
                    if (!dialog.isShowing()) {
                        dialog = null;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                // All full-screen ad references are nulled, so after teardown the manager holds no
                // loaded ad of any type.
                adManager.introDialog = null;
                adManager.interstitialAd = null;
                adManager.rewardedAd = null;
                adManager.rewardedInterstitialAd = null;
                adManager.appOpenAd = null;
                return;
            }
            case 6: {
                ((FacebookLoginBridge) target).sendQueuedEvents();
                return;
            }
            case 7: {
                IntentDispatcher.dispatch((Intent) target);
                return;
            }
            case 8: {
                Cleanup cleanup = (Cleanup) target;
                cleanup.release();
                return;
            }
            case 9: {
                FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) target;
                // The callback is checked under the loader's lock; if it is already gone, the task
                // returns without fetching fonts.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = loader.retrieveFontInfo();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any nonzero result code throws here. The outer catch then reports it through
                    // onFailed and calls cleanUp.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadataRepo;
                    try {
                        // Each trace section opened in this block is closed once on the normal
                        // path, or before the throwable is rethrown. This keeps the begin and end
                        // calls paired even when typeface or metadata creation fails.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestEmojiCompatConfig.FontProviderHelper fontProvider = loader.fontProviderHelper;
                        Context context = loader.context;
                        fontProvider.getClass();
                        FontInfo[] fontInfos = {fontInfo};
                        TypefaceBuilder typefaceBuilder = TypefaceFactory.impl;
                        TraceSection.begin("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = typefaceBuilder.createFromFontInfo(context, fontInfos, 0);
                        } catch (Throwable error) {
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                        MappedByteBuffer buffer = FontFiles.mapFile(loader.context, fontInfo.uri);
                        // A missing mapped buffer or typeface becomes a RuntimeException, which is
                        // reported as a load failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new MetadataRepo(typeface, Scheduler.readMetadata(buffer));
                        } catch (Throwable error) {
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                    } catch (Throwable error) {
                        Trace.endSection();
                        throw error;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock. If it was cleared while loading,
                    // no one is notified, but cleanUp still runs.
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // cleanUp() runs on both the success and the failure path.
                    loader.cleanUp();
                    return;
                } catch (Throwable error) {
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            }
            case 10: {
                ActivityHolder holder = (ActivityHolder) target;
                holder.activity.recreate();
                return;
            }
            case 11: {
                MaterialButton.redraw((MaterialButton) target);
                return;
            }
            case 12: {
                OtelAnrDetector otelAnrDetector = (OtelAnrDetector) target;
                OtelAnrDetector.recordHeartbeat(otelAnrDetector);
                return;
            }
            case 13: {
                PinLockActivity pinLockActivity = (PinLockActivity) target;
                pinLockActivity.reset();
                return;
            }
            case 14: {
                Activity activity = (Activity) target;
                Reference activityRef = ActivityTracker.activityRef;
                // This acts only if the target is still the activity held by
                // ActivityTracker.activityRef and is not finishing. A pending result is nulled
                // before it is presented, so it is shown at most once; with no pending result, the
                // default presentation is shown.
                if ((activityRef != null ? (Activity) activityRef.get() : null) == activity && !activity.isFinishing()) {
                    ResultPair pair = ActivityTracker.pendingResult;
                    if (pair != null) {
                        ActivityTracker.pendingResult = null;
                        ActivityTracker.present(activity, (SignInRequest) pair.first, (SignInResult.Payload) pair.second);
                    } else {
                        ActivityTracker.presentDefault(activity);
                    }
                }
                return;
            }
            case 15: {
                SharedPreferences prefs = (SharedPreferences) target;
                try {
                    List<? extends JSONObject> old;
                    // The queue is read and reset to "[]" under queueLock. Events enqueued while
                    // posting is under way therefore land in a fresh queue and are not lost.
                    synchronized (PushStats.queueLock) {
                        old = PushStats.readQueue(prefs);
                        prefs.edit().putString("queue", "[]").apply();
                    }
                    ArrayList<JSONObject> failed = new ArrayList<>();
                    // Posting happens outside the lock, and each event whose post returns false is
                    // kept for retry.
                    for (JSONObject json : old) {
                        if (!PushStats.postEvent(json)) {
                            failed.add(json);
                        }
                    }
                    if (!failed.isEmpty()) {
                        synchronized (PushStats.queueLock) {
                            List<? extends JSONObject> persisted = PushStats.readQueue(prefs);
                            // The queue is read again under the lock, because events may have been
                            // added during posting. The failed events are passed first to
                            // CollectionOps.concat, and the result is bounded by
                            // CollectionOps.limit with 40.
                            List<? extends JSONObject> newQueue = CollectionOps.limit(40, CollectionOps.concat(failed, persisted));
                            prefs.edit().putString("queue", new JSONArray((Collection) newQueue).toString()).apply();
                        }
                    }
                    return;
                } finally {
                    // The running flag is cleared in finally, so a later flush can start even if
                    // reading, posting or writing throws.
                    PushStats.backlogRunning.set(false);
                }
            }
            case 16: {
                LinearLayout linearLayout = (LinearLayout) target;
                ViewParent parent = linearLayout.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(linearLayout);
                }
                return;
            }
            case 17: {
                // The posted flag is cleared first so that a new settle runnable may be posted.
                // Settling continues while the drag helper is still settling; otherwise a behavior
                // in state 2 is moved to targetState.
                SideSheetBehavior.StateSettlingTracker settleTask = (SideSheetBehavior.StateSettlingTracker) target;
                settleTask.isContinueSettlingRunnablePosted = false;
                SideSheetBehavior sideSheetBehavior = settleTask.this$0;
                DragHelper viewDragHelper = sideSheetBehavior.viewDragHelper;
                if (viewDragHelper != null && viewDragHelper.isSettling()) {
                    settleTask.continueSettlingToState(settleTask.targetState);
                    return;
                } else if (sideSheetBehavior.state == 2) {
                    sideSheetBehavior.setStateInternal(settleTask.targetState);
                    return;
                } else {
                    return;
                }
            }
            case 18: {
                Toolbar toolbar = (Toolbar) target;
                Toolbar.ExpandedActionViewMenuPresenter expandedMenuPresenter = toolbar.expandedMenuPresenter;
                // An item is collapsed only if the presenter exists and currently has an expanded
                // item; otherwise this does nothing.
                MenuItemImpl menuItemImpl = expandedMenuPresenter == null ? null : expandedMenuPresenter.currentExpandedItem;
                if (menuItemImpl != null) {
                    menuItemImpl.collapseActionView();
                    return;
                }
                return;
            }
            case 19: {
                DeferredAction deferredAction = (DeferredAction) target;
                deferredAction.perform();
                return;
            }
            case 20: {
                ReceiverFunction receiverFunction = (ReceiverFunction) target;
                receiverFunction.invoke();
                return;
            }
            case 21: {
                ((WebView) target).destroy();
                return;
            }
            default: {
                PendingActions pendingActions = (PendingActions) target;
                // Only the drain is handed to the executor, so it runs wherever that executor runs
                // it and not inside this run().
                pendingActions.executor.execute(pendingActions::drain);
                return;
            }
        }
    }
}
