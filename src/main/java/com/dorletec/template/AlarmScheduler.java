/*
 * Keeps each reminder in shared preferences and one AlarmManager alarm per reminder, linked by the
 * reminder's id. The first schedule stores the entry, then sets the alarm. The alarm's broadcast
 * uses the id's hashCode as its request code, so scheduling the same id again replaces its alarm,
 * and cancel can build an equal PendingIntent to remove it. restoreAll and the second schedule
 * move a passed time forward with nextTime, in whole steps from the stored time.
 */
package com.dorletec.template;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * The page's reminders and alarms. Each is kept in the "appmint_reminders" preferences under
 * "reminder:" + its id, as {id, title, body, at, repeat, options}, and an AlarmManager alarm
 * wakes ReminderAlarmReceiver at its time. repeat is "none", "hourly", "daily" or "weekly".
 */
public final class AlarmScheduler {
    public static final String PREFS = "appmint_reminders";
    public static final String KEY_PREFIX = "reminder:";
    public static final String ACTION_FIRE = "com.dorletec.template.REMINDER_FIRE";

    private AlarmScheduler() {
    }

    /** Stores the reminder storeId and sets its alarm; false when either fails. */
    public static boolean schedule(Context context, String storeId, String title, String body, long atMillis,
            String repeat, String optionsJson, ScheduleOptions how) {
        try {
            // options is stored as raw JSON text, not as a nested object, which is why pageId
            // parses it again.
            JSONObject reminder = new JSONObject().put("id", storeId).put("title", title).put("body", body)
                    .put("at", atMillis).put("repeat", repeat).put("options", optionsJson);
            // apply updates the in-memory preferences at once, so load and restoreAll in this
            // process see the entry before it reaches disk.
            prefs(context).edit().putString(KEY_PREFIX + storeId, reminder.toString()).apply();
            return setAlarm(context, storeId, atMillis, how);
        } catch (Exception e) {
            // Any failure, from building the JSON to setting the alarm, is logged and returned as
            // false rather than thrown.
            Log.e("AlarmScheduler", "could not schedule '" + storeId + "'", e);
            return false;
        }
    }

    static boolean setAlarm(Context context, String storeId, long atMillis, ScheduleOptions how) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With no alarm service, this returns false and leaves the stored reminder as it is.
        if (alarms == null) {
            return false;
        }
        PendingIntent fire = fireIntent(context, storeId);
        // Exact timing is only asked for where it is allowed. Below Android 12 (S) that is always;
        // from 12 on, only when canScheduleExactAlarms agrees. Otherwise an exact request falls
        // back to an inexact alarm.
        boolean exact = how.exact && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms());
        // The two flags pick one of four calls. For example, exact refused but allowWhileIdle set
        // gives setAndAllowWhileIdle, which may fire late but also fires in idle mode.
        if (exact && how.allowWhileIdle) {
            alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, fire);
        } else if (exact) {
            alarms.setExact(AlarmManager.RTC_WAKEUP, atMillis, fire);
        } else if (how.allowWhileIdle) {
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, fire);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, atMillis, fire);
        }
        return true;
    }

    static PendingIntent fireIntent(Context context, String storeId) {
        Intent intent = new Intent(context, ReminderAlarmReceiver.class).setAction(ACTION_FIRE)
                .putExtra("alarm_id", storeId);
        // The request code is the id's hashCode, so one id always maps to the same PendingIntent;
        // the receiver finds the id in the alarm_id extra.
        return PendingIntent.getBroadcast(context, storeId.hashCode(), intent, ReminderAlarmReceiver.flags);
    }

    /** The stored reminder storeId, or null. */
    public static JSONObject load(Context context, String storeId) {
        try {
            String raw = prefs(context).getString(KEY_PREFIX + storeId, null);
            // A missing key and an unparsable entry both give null.
            return raw == null ? null : new JSONObject(raw);
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops the reminder storeId and its alarm. */
    public static void cancel(Context context, String storeId) {
        // The stored entry is removed even when there is no alarm service to cancel with.
        prefs(context).edit().remove(KEY_PREFIX + storeId).apply();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.cancel(fireIntent(context, storeId));
        }
    }

    /** The time of the first repeat after now, or -1 for a reminder that does not repeat. */
    public static long nextTime(long atMillis, String repeat, long now) {
        long step;
        switch (repeat) {
            case "hourly": step = DateUtils.HOUR_IN_MILLIS; break;
            case "daily": step = DateUtils.DAY_IN_MILLIS; break;
            case "weekly": step = DateUtils.WEEK_IN_MILLIS; break;
            // Any other value, "none" included, means the reminder does not repeat.
            default: return -1;
        }
        // The first candidate is one step after the stored time, so a repeating reminder never
        // returns atMillis itself.
        long next = atMillis + step;
        if (next <= now) {
            // Jumps past now in whole steps. For example, daily, atMillis at day 0, now at day
            // 2.5: next starts at day 1, (1.5 days / 1 day) rounds down to 1, and 1 + 1 gives 2
            // more days, so next is day 3. A next equal to now also moves one step, keeping the
            // result strictly after now.
            next += ((now - next) / step + 1) * step;
        }
        return next;
    }

    /**
     * Sets the alarms again after a restart or an update, which clear them. A repeating reminder
     * whose time has passed moves to its next time; a one-time one that passed is told to the page
     * as missed and dropped.
     */
    public static void restoreAll(Context context) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            // Skips other keys in the same file and any values that are not strings.
            if (!entry.getKey().startsWith(KEY_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            try {
                JSONObject reminder = new JSONObject((String) entry.getValue());
                String id = reminder.getString("id");
                long at = reminder.getLong("at");
                // Only passed times change; a future reminder keeps its time and just gets its
                // alarm set again.
                if (at <= now) {
                    at = nextTime(at, reminder.optString("repeat", "none"), now);
                    // -1 marks a one-time reminder. Its entry and alarm are cancelled, and the
                    // page hears "missed" under pageId, so a snooze reports the alarm it snoozes.
                    if (at < 0) {
                        cancel(context, id);
                        app.core.AlarmEvents.dispatcher.send(context, pageId(reminder), "missed", "system", null);
                        continue;
                    }
                    // The new time is written back so the stored at matches the alarm. For
                    // example, an hourly reminder at 9:00 restored at 11:30 moves to 12:00.
                    prefs(context).edit().putString(entry.getKey(), reminder.put("at", at).toString()).apply();
                }
                // Every restored alarm uses ScheduleOptions.DEFAULT, as the stored entry keeps no
                // timing choice.
                setAlarm(context, id, at, ScheduleOptions.DEFAULT);
            } catch (Exception e) {
                // One bad entry is logged and skipped; the other entries are still restored.
                Log.e("AlarmScheduler", "could not restore " + entry.getKey(), e);
            }
        }
    }

    /** The id the page knows the reminder by: a snooze belongs to the alarm it snoozes. */
    static String pageId(JSONObject reminder) {
        try {
            // When options is empty or has no snoozeOf, optString gives empty text, and the
            // reminder's own id is used.
            String snoozeOf = new JSONObject(reminder.optString("options", "{}")).optString("snoozeOf");
            return snoozeOf.isEmpty() ? reminder.optString("id") : snoozeOf;
        } catch (Exception e) {
            return reminder.optString("id");
        }
    }

    public static SharedPreferences prefs(Context context) {
        // The application context gives the same preferences file whichever context the caller
        // passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Sets the reminder storeId that fired again for its next time, counted from its stored time;
     * drops it when it does not repeat.
     */
    public static void schedule(Context context, String storeId, String title, String body, String repeat,
            String optionsJson) {
        JSONObject stored = load(context, storeId);
        // Counts from the stored at, not from now, so a late fire stays on its schedule. For
        // example, weekly at Monday 8:00 fired at 8:02 moves to the next Monday 8:00.
        long next = stored == null ? -1 : nextTime(stored.optLong("at"), repeat, System.currentTimeMillis());
        // With no stored entry, or no repeat, the reminder and its alarm are removed instead.
        if (next < 0) {
            cancel(context, storeId);
        } else {
            schedule(context, storeId, title, body, next, repeat, optionsJson, ScheduleOptions.DEFAULT);
        }
    }
}
