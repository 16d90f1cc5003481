/*
 * An immutable pair of flags handed to AlarmScheduler.schedule; scheduleReminder in
 * WebViewActivity passes DEFAULT.
 */
package com.dorletec.template;

/**
 * How AlarmScheduler sets an alarm: exact (when the app may set exact alarms) and allowed to fire
 * in Doze. DEFAULT is both.
 */
public final class ScheduleOptions {
    public static final ScheduleOptions DEFAULT = new ScheduleOptions(true, true);

    public final boolean exact;
    public final boolean allowWhileIdle;

    public ScheduleOptions(boolean exact, boolean allowWhileIdle) {
        this.exact = exact;
        this.allowWhileIdle = allowWhileIdle;
    }
}
