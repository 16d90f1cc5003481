/*
 * Each Level writes straight to Logcat under tag "FA" at its priority through Log.println, with no
 * isLoggable check. record and logWithArg produce the same "message: value" form, so record(42,
 * "Count") writes "Count: 42"; log writes the message alone.
 */
package app.core;

import android.util.Log;

/** The measurement service's log, one field per level. */
public final class MeasurementLogger {
    public final Level verbose = new Level(Log.VERBOSE);
    public final Level warn = new Level(Log.WARN);
    public final Level error = new Level(Log.ERROR);

    /** Logs at one level under the tag "FA". */
    public static final class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        /** Logs message, then ": " and the value. */
        public final void record(long value, String message) {
            Log.println(this.priority, "FA", message + ": " + value);
        }

        public final void log(String message) {
            Log.println(this.priority, "FA", message);
        }

        /** Logs message, then ": " and the value. */
        public final void logWithArg(Object value, String message) {
            Log.println(this.priority, "FA", message + ": " + value);
        }
    }
}
