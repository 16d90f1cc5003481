package app.core;

import android.util.Log;

/** datatransport's log (its Logging under a short name): tags start "TRuntime.". */
public final class f41 {
    private f41() {
    }

    /** The Logcat tag for tag, cut to Logcat's 23 characters. */
    public static String c(String tag) {
        String full = "TRuntime." + tag;
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    public static void b(String tag, String message, Throwable error) {
        String t = c(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, message, error);
        }
    }

    /** Logs format with value at debug level. */
    public static void a(Object value, String tag, String format) {
        String t = c(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, value));
        }
    }
}
