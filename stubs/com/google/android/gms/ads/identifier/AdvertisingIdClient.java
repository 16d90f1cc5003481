// Stand-in for Play services' advertising id client (the ad id service is not rebuilt): every
// device answers the zeroed id Android gives when the user has turned ad personalization off.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        // Returns at once on any thread, whereas Play services blocks and throws when called on
        // the main thread.
        return new Info("00000000-0000-0000-0000-000000000000");
    }

    /** The device's advertising id. */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
