package app.core;

/** The one explanation a reminder may bring up per process (TaskRunnable kind 20). */
public final class ReminderPrompts {
    /** Set once an explanation was shown in this process. */
    public static boolean shown;

    private ReminderPrompts() {
    }

    /** Which explanation: none, the exact-alarm one, or the battery one. */
    public enum Kind {
        NONE, EXACT_ALARM, BATTERY
    }
}
