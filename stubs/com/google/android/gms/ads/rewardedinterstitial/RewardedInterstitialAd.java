// Stand-in for AdMob's RewardedInterstitialAd (ads are not rebuilt): a load answers through MobileAds' rules.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.MobileAds;

public class RewardedInterstitialAd extends FullScreenAd {
    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Nothing is shown on activity, whereas AdMob plays the ad before any reward or dismissal.
        MobileAds.present(fullScreenContentCallback, rewardListener);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        MobileAds.deliver(adUnitId, new RewardedInterstitialAd(adUnitId), callback);
    }
}
