// Stand-in for OneSignal's PermissionsActivity (OneSignal is not rebuilt): the screen that asks
// for a permission; handlePermissionResult takes the answer and closes the screen.
package com.onesignal.core.activities;

import android.app.Activity;

public class PermissionsActivity extends Activity {
    public static void handlePermissionResult(PermissionsActivity activity, String[] permissions, int[] grantResults) {
        // The permissions and results are ignored; only the screen closes.
        activity.finish();
    }
}
