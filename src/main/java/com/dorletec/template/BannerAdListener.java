package com.dorletec.template;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import app.core.PageState;

/** Records one banner or mrec load of an ad test run in its slot, then frees the view. */
public final class BannerAdListener extends AdListener {
    public final AdView adView;
    public final AdHelper.AdSlot slot;
    public final long requestStart;
    public final PageState page;
    public final ArrayList<AdHelper.AdSlot> activeSlots;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList<AdHelper.AdSlot> slots;

    public BannerAdListener(AdView adView, AdHelper.AdSlot slot, long requestStart, PageState page,
            ArrayList<AdHelper.AdSlot> activeSlots, Activity activity, Intent intent, ArrayList<AdHelper.AdSlot> slots) {
        this.adView = adView;
        this.slot = slot;
        this.requestStart = requestStart;
        this.page = page;
        this.activeSlots = activeSlots;
        this.activity = activity;
        this.intent = intent;
        this.slots = slots;
    }

    @Override
    public final void onAdLoaded() {
        AdHelper.finish(slot, requestStart, null, page, activeSlots, activity, intent, slots);
        adView.destroy();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdHelper.finish(slot, requestStart, error.getCode() + " " + error.getMessage(), page, activeSlots, activity,
                intent, slots);
        adView.destroy();
    }
}
