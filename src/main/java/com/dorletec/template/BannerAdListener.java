/*
 * Reports one banner or mrec ad load to an AdHelper.SlotRun built from the slot and the run's
 * shared lists. It then destroys the AdView it was given, in both the loaded and the failed case.
 */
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
    public final AdHelper.SlotRun run;

    public BannerAdListener(AdView adView, AdHelper.AdSlot slot, long requestStart, PageState reported,
            ArrayList<AdHelper.AdSlot> activeSlots, Activity activity, Intent intent, ArrayList<AdHelper.AdSlot> slots) {
        this.adView = adView;
        run = new AdHelper.SlotRun(slot, requestStart, reported, activeSlots, activity, intent, slots);
    }

    @Override
    public final void onAdLoaded() {
        // finish runs before destroy, so the run is recorded while the view still exists; null
        // stands for a loaded ad, the LoadAdError for a failure.
        run.finish(null);
        adView.destroy();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        run.finish(error);
        adView.destroy();
    }
}
