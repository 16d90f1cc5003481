/*
 * Answers whether the running platform is API 26 or newer, by comparing SDK_INT with
 * VERSION_CODES.O.
 */
package app.core;

import android.os.Build;

/** Platform version checks (Play services' PlatformVersion). */
public final class PlatformVersion {
    private PlatformVersion() {
    }

    /** Android 8.0 (API 26) or later. */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
