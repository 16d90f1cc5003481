// Stand-in base of the AdMob full-screen ad stand-ins (ads are not rebuilt): the unit id and the
// content callback that MobileAds.present tells.
package com.google.android.gms.ads;

public class FullScreenAd {
    private final String adUnitId;
    protected FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }
}
