/*
 * Both methods pass to LogFiles.write with level "I" or "W", the tag and message unchanged, and
 * null as the fourth argument.
 */
package app.core;

/** Info and warning lines of the app's log (LogFiles). */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        LogFiles.write("I", tag, message, null);
    }

    public static void warn(String tag, String message) {
        LogFiles.write("W", tag, message, null);
    }
}
