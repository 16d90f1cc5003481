package com.dorletec.template;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

import app.core.PageState;

/** Records one AppOpenAd load of an ad test run in its slot. */
public final class AppOpenAdListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdHelper.AdSlot slot;
    public final long requestStart;
    public final PageState page;
    public final ArrayList<AdHelper.AdSlot> activeSlots;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList<AdHelper.AdSlot> slots;

    public AppOpenAdListener(AdHelper.AdSlot slot, long requestStart, PageState page, ArrayList<AdHelper.AdSlot> activeSlots,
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
    public final void onAdLoaded(AppOpenAd ad) {
        AdHelper.finish(slot, requestStart, null, page, activeSlots, activity, intent, slots);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdHelper.finish(slot, requestStart, error.getCode() + " " + error.getMessage(), page, activeSlots, activity,
                intent, slots);
    }
}
