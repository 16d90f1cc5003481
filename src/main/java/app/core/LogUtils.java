/*
 * Both methods write one warning whose text is prefix and message joined; logFailure just forwards
 * its arguments to logJoined in the same order.
 */
package app.core;

import android.util.Log;

/** Failure logging. */
public final class LogUtils {
    private LogUtils() {
    }

    /** Logs prefix followed by message as a warning under tag. */
    public static void logJoined(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logFailure(String prefix, String message, String tag) {
        logJoined(prefix, message, tag);
    }
}
