/*
 * Requests a single runtime permission, skipping the request when it is already granted.
 */
package app.core;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Runtime permissions. */
public final class PermissionUtils {
    /**
     * onRequestPermissionsResult must match this code to recognise the answer as belonging to this
     * request.
     */
    public static final int REQUEST_CODE = 0x5e01;

    private PermissionUtils() {
    }

    /** Asks for permission unless it is already granted. */
    public static void ensurePermission(Activity activity, String permission) {
        // When the permission is already granted, no request is made, so no result callback
        // arrives.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }
}
