// Stand-in for AdMob's RewardedInterstitialAdLoadCallback: told of one RewardedInterstitialAd load.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
