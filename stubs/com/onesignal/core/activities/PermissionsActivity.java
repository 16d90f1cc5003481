// Stand-in for OneSignal's PermissionsActivity (OneSignal is not rebuilt): the screen that asks
// for a permission; a is the renamed body that takes the answer, tells the waiting listener and
// closes the screen.
package com.onesignal.core.activities;

import android.app.Activity;

public class PermissionsActivity extends Activity {
    /** Told whether the asked permissions were all granted. */
    public interface Listener {
        void onResult(boolean granted);
    }

    public static Listener listener;

    public static void a(PermissionsActivity activity, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == 0;
        }
        Listener waiting = listener;
        listener = null;
        if (waiting != null) {
            waiting.onResult(granted);
        }
        activity.finish();
    }
}
