/*
 * Load callback for a rewarded interstitial during an ad test run. Its seven constructor arguments
 * become one AdHelper.SlotRun, and either outcome finishes that run: with null when the ad loaded,
 * with the LoadAdError when it did not.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;

import app.core.PageState;

/** Records one RewardedInterstitialAd load of an ad test run in its slot. */
public final class RewardedInterstitialAdListener extends RewardedInterstitialAdLoadCallback {
    public final AdHelper.SlotRun run;

    public RewardedInterstitialAdListener(AdHelper.AdSlot slot, long requestStart, PageState reported, ArrayList<AdHelper.AdSlot> activeSlots,
            Activity activity, Intent intent, ArrayList<AdHelper.AdSlot> slots) {
        run = new AdHelper.SlotRun(slot, requestStart, reported, activeSlots, activity, intent, slots);
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        // The ad object is dropped; the test run records only that the load succeeded.
        run.finish(null);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        run.finish(error);
    }
}
