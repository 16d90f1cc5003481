/*
 * Picks the explanation a new reminder should show by checking, in order, the per-process flag,
 * exact-alarm readiness, and battery optimization.
 */
package app.core;

import android.content.Context;
import android.os.PowerManager;

import com.dorletec.template.AlarmRingService;
import com.dorletec.template.AlarmScheduler;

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

    /**
     * What a new reminder needs explained: exact alarms while the app may not set them, else for an
     * alarm the battery optimization the app is under, until that was explained once; none once
     * an explanation showed in this process.
     */
    public static Kind kindFor(Context context, boolean alarm) {
        // kindFor never sets shown, so the caller must set it after showing an explanation.
        if (shown) {
            return Kind.NONE;
        }
        // The exact-alarm case wins even when alarm is false; putting the constant first means a
        // null readiness counts as no match.
        if ("needs_exact_alarm".equals(AlarmRingService.Companion.readiness(context))) {
            return Kind.EXACT_ALARM;
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean explained = AlarmScheduler.prefs(context).getBoolean("battery_explained", false);
        // Example: alarm true, battery_explained false and the app not exempt from battery
        // optimization give BATTERY; a missing PowerManager gives NONE.
        return alarm && !explained && power != null && !power.isIgnoringBatteryOptimizations(context.getPackageName())
                ? Kind.BATTERY : Kind.NONE;
    }
}
