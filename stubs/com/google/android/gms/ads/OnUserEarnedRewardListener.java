// Stand-in for AdMob's OnUserEarnedRewardListener: told the reward of a rewarded ad watched to the end.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
