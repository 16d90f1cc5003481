/*
 * Four load callbacks, one for each full-screen ad format, each tied to one AdManager and the type
 * string it reports. On success, each callback stores the ad in the manager's field for its format
 * before it calls onLoaded, so the manager already holds the ad when it is told. On failure, each
 * callback passes the LoadAdError unchanged to onLoadFailed.
 */
package app.core

import com.dorletec.template.AdManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

// The load callbacks of AdManager's full-screen formats (ActionRunnable2 kind 5): a loaded ad is
// kept on the manager for its type, and the load's end goes to AdManager.onLoaded / onLoadFailed.

class RewardedLoadCallback(val manager: AdManager, val type: String) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        // A new load replaces any ad already held for this format.
        manager.rewardedAd = ad
        AdManager.onLoaded(manager, type)
    }

    /**
     * Nothing is cleared on failure, so an ad loaded earlier stays in its field.
     */
    override fun onAdFailedToLoad(error: LoadAdError) = AdManager.onLoadFailed(manager, type, error)
}

class InterstitialLoadCallback(val manager: AdManager, val type: String) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        manager.interstitialAd = ad
        AdManager.onLoaded(manager, type)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = AdManager.onLoadFailed(manager, type, error)
}

/** An app open ad's age counts from its load (AdManager.isAppOpenExpired). */
class AppOpenLoadCallback(val manager: AdManager, val type: String) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        // The time is set after the ad is stored and before onLoaded, so the age check sees the
        // new time as soon as the manager is told.
        manager.appOpenLoadedAt = System.currentTimeMillis()
        AdManager.onLoaded(manager, type)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = AdManager.onLoadFailed(manager, type, error)
}

class RewardedInterstitialLoadCallback(val manager: AdManager, val type: String) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        manager.rewardedInterstitialAd = ad
        AdManager.onLoaded(manager, type)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = AdManager.onLoadFailed(manager, type, error)
}
