// Stand-in for androidx.core.app.ActivityCompat (AndroidX Core, an AAR): the permission request the
// app calls, handed on to the framework.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No check for null or empty permission names, unlike AndroidX.
        activity.requestPermissions(permissions, requestCode);
    }
}
