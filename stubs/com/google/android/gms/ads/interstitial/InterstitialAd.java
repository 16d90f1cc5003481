// Stand-in for AdMob's InterstitialAd (ads are not rebuilt): a load answers through MobileAds' rules.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {
    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(Activity activity) {
        // The activity goes unused and nothing appears on screen, unlike AdMob's interstitial.
        MobileAds.present(fullScreenContentCallback, null);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.deliver(adUnitId, new InterstitialAd(adUnitId), callback);
    }
}
