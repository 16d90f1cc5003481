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
    public final AdHelper.AdSlot slot;
    public final long requestStart;
    public final PageState page;
    public final ArrayList<AdHelper.AdSlot> activeSlots;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList<AdHelper.AdSlot> slots;

    public RewardedInterstitialAdListener(AdHelper.AdSlot slot, long requestStart, PageState page, ArrayList<AdHelper.AdSlot> activeSlots,
            Activity activity, Intent intent, ArrayList<AdHelper.AdSlot> slots) {
        this.slot = slot;
        this.requestStart = requestStart;
        this.page = page;
        this.activeSlots = activeSlots;
        this.activity = activity;
        this.intent = intent;
        this.slots = slots;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        AdHelper.finish(slot, requestStart, null, page, activeSlots, activity, intent, slots);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdHelper.finish(slot, requestStart, error.getCode() + " " + error.getMessage(), page, activeSlots, activity,
                intent, slots);
    }
}
