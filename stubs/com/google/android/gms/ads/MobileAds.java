// Stand-in for AdMob's MobileAds (ads are not rebuilt): initialisation reports complete, and a
// load answers on the main thread: a well-formed ad unit id ("ca-app-pub-<digits>/<digits>")
// loads, any other fails with code 1 (invalid request), as AdMob rejects it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports completion with an empty adapter map, whereas AdMob lists the state of each
        // mediation adapter.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap())));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Answers a load of adUnitId on the main thread with the ad, or with the error. */
    public static <T> void deliver(String adUnitId, T ad, AdLoadCallback<T> callback) {
        boolean valid = adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID: " + adUnitId));
            }
        });
    }

    /**
     * Shows a full-screen ad: on the main thread it reports showed and impression, grants the
     * reward (rewarded formats), and reports dismissed, as when the user watches and closes it.
     */
    public static void present(FullScreenContentCallback callback, OnUserEarnedRewardListener rewardListener) {
        // Nothing is drawn and no activity opens, whereas AdMob shows its own full-screen screen
        // and reports dismissal only when the user closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem("coins", 1));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
