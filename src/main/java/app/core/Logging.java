/*
 * Prefixes tags with "TRuntime." and cuts them to Logcat's 23 characters, then logs only when
 * Log.isLoggable allows that level for the tag.
 */
package app.core;

import android.util.Log;

/** datatransport's log: tags start "TRuntime.". */
public final class Logging {
    private Logging() {
    }

    /** The Logcat tag for tag, cut to Logcat's 23 characters. */
    public static String getTag(String tag) {
        String full = "TRuntime." + tag;
        // "TRuntime." takes 9 characters, so a tag keeps at most 14; a 16-character tag loses its
        // last 2.
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    /** Logs message and error at error level. */
    public static void e(String tag, String message, Throwable error) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, message, error);
        }
    }

    /** Logs format with value at debug level. */
    public static void d(Object value, String tag, String format) {
        String t = getTag(tag);
        // Log.isLoggable defaults to INFO, so debug lines appear only after the tag's level is
        // lowered with setprop.
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, value));
        }
    }
}
