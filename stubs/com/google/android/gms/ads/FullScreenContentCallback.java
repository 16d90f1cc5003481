// Stand-in for AdMob's FullScreenContentCallback (ads are not rebuilt): what a shown full-screen ad
// reports; the stand-in ads report showed, impression, then dismissed (see MobileAds.present).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
