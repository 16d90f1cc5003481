// Stand-in for AdMob's AdRequest (ads are not rebuilt): an empty request built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
