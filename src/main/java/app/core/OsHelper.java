package app.core;

import android.os.Build;

/** Platform version checks (Play services' PlatformVersion under a short name). */
public final class OsHelper {
    private OsHelper() {
    }

    /** Android 8.0 (API 26) or later. */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
