/*
 * Checks the requested full-screen ad type against the manager's state and answers at once with a
 * failure reason when the ad cannot show. Otherwise it shows the ad, first through an intro dialog
 * for rewarded types when there was no user gesture. show attaches one content callback that
 * records show times, sends shown, reward and closed events to the event sink, and answers the
 * caller when the ad closes or fails.
 */
package app.core;

import android.app.AlertDialog;

import com.dorletec.template.AdManager;
import com.dorletec.template.DialogTheme;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the loaded full-screen ad of type (AppMintAds.show) and answers callbackId, if any, once it
 * is closed: {ok, shown, rewarded}. A rewarded format asked for outside a tap of the user
 * (gesture false) first asks the user in an intro dialog, as AdMob wants the user's choice.
 */
public final class ShowRunnable implements Runnable {
    public final AdManager manager;
    public final String type;
    public final boolean gesture;
    public final String callbackId;

    public ShowRunnable(AdManager manager, String type, boolean gesture, String callbackId) {
        this.manager = manager;
        this.type = type;
        this.gesture = gesture;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        // The checks run in order and only the first reason found is answered: the manager's own
        // block, then banner and mrec, which this path never shows, then readiness, then an app
        // open ad already on screen.
        String reason = manager.blockReason(type);
        if (reason == null && (type.equals("banner") || type.equals("mrec"))) {
            reason = "use_slot";
        } else if (reason == null && !manager.isReady(type)) {
            // Example: a loaded interstitial that is not ready answers "cooldown", while a
            // rewarded ad not yet loaded answers "not_ready".
            reason = type.equals("interstitial") && manager.interstitialAd != null ? "cooldown" : "not_ready";
        } else if (reason == null && manager.appOpenShowing) {
            reason = "busy";
        }
        if (reason != null) {
            answer(AdManager.failureJson(reason, null));
            return;
        }
        boolean rewarded = type.equals("rewarded") || type.equals("rewarded_interstitial");
        if (rewarded && !gesture) {
            // pendingIntro stays true while the dialog is open, and either choice clears it.
            manager.pendingIntro = true;
            manager.introDialog = DialogTheme.createAlertDialogBuilder(manager.activity)
                    .setTitle(UiString.REWARD_TITLE.text())
                    .setMessage(UiString.REWARD_MESSAGE.text())
                    .setPositiveButton(UiString.WATCH.text(), (dialog, which) -> {
                        manager.pendingIntro = false;
                        show();
                    })
                    .setNegativeButton(UiString.NOT_NOW.text(), (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> {
                        // "Not now" cancels the dialog, and so does Back, so both end here with
                        // "cancelled".
                        manager.pendingIntro = false;
                        answer(AdManager.failureJson("cancelled", null));
                    })
                    .show();
            return;
        }
        show();
    }

    void show() {
        // An array, so the reward listener can set it from inside a lambda; it is read when the ad
        // closes.
        boolean[] rewarded = {false};
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                manager.lastShownAt = System.currentTimeMillis();
                manager.eventSink.invoke(AdManager.eventJson(type, "shown", null));
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared for every type, although only the app open branch sets it.
                manager.appOpenShowing = false;
                manager.eventSink.invoke(AdManager.eventJson(type, "closed", null));
                try {
                    // rewarded tells the page whether the reward callback ran before the ad
                    // closed.
                    answer(new JSONObject().put("ok", true).put("shown", true).put("rewarded", rewarded[0]));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                manager.appOpenShowing = false;
                answer(AdManager.failureJson("show_failed", error.getMessage()));
            }
        };
        // Only the rewarded types pass this listener.
        OnUserEarnedRewardListener reward = item -> {
            rewarded[0] = true;
            manager.eventSink.invoke(AdManager.eventJson(type, "reward",
                    event -> event.put("amount", item.getAmount()).put("rewardType", item.getType())));
        };
        switch (type) {
            case "interstitial":
                // The interstitial time is stamped before showing, while lastShownAt waits for the
                // shown callback.
                manager.lastInterstitialShown = System.currentTimeMillis();
                manager.interstitialAd.setFullScreenContentCallback(callback);
                manager.interstitialAd.show(manager.activity);
                break;
            case "rewarded":
                manager.rewardedAd.setFullScreenContentCallback(callback);
                manager.rewardedAd.show(manager.activity, reward);
                break;
            case "rewarded_interstitial":
                manager.rewardedInterstitialAd.setFullScreenContentCallback(callback);
                manager.rewardedInterstitialAd.show(manager.activity, reward);
                break;
            default:
                // Any type not matched above is treated as an app open ad and is marked as showing
                // first, so a second request answers "busy".
                manager.appOpenShowing = true;
                manager.appOpenAd.setFullScreenContentCallback(callback);
                manager.appOpenAd.show(manager.activity);
        }
        // Each ad shows once: the next show needs a new load.
        AdManager.clearAd(manager, type);
    }

    /**
     * Without a callbackId no result is sent, although events still reach the event sink.
     */
    void answer(JSONObject result) {
        if (callbackId != null) {
            manager.resultSink.invoke(callbackId, result);
        }
    }
}
