/*
 * Answers whether Health Connect can be used on this device, and names the intents that open its
 * settings. Sdk.status decides first from the Android release. Below that release, it decides from
 * whether the Health Connect package is installed.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Health Connect's client side: whether it is there, and the action that opens its settings. */
public final class HealthClient {
    /**
     * The single instance; the private constructor keeps others from being made.
     */
    public static final HealthClient COMPANION = new HealthClient();

    private HealthClient() {
    }

    /** The Health Connect SDK on this device. */
    public static final class Sdk {
        public static final String ACTION_SETTINGS = "androidx.health.ACTION_HEALTH_CONNECT_SETTINGS";
        /** Android 14's own Health Connect settings. */
        public static final String ACTION_FALLBACK_SETTINGS = "android.health.connect.action.HEALTH_HOME_SETTINGS";
        public static final int UNAVAILABLE = 1;
        public static final int UPDATE_REQUIRED = 2;
        public static final int AVAILABLE = 3;

        private Sdk() {
        }

        /** Available from Android 14 on, or with the Health Connect app installed. */
        public static int status(Context context) {
            // From UPSIDE_DOWN_CAKE on, the package is never probed, since AVAILABLE is returned
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return AVAILABLE;
            }
            try {
                // Flags 0 ask for no extra package details; only whether the lookup throws
                // matters.
                context.getPackageManager().getPackageInfo("com.google.android.apps.healthdata", 0);
                return AVAILABLE;
            } catch (PackageManager.NameNotFoundException e) {
                return UNAVAILABLE;
            }
        }
    }
}
