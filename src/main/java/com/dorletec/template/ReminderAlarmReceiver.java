/*
 * Handles the alarm broadcast for one stored reminder, found by its alarm_id extra through
 * AlarmScheduler. It first starts a HeadlessWorkerTask thread that holds the goAsync result. It
 * then either starts AlarmRingService with the reminder's fields or posts a notification on the
 * reminders channel. Any exception after the lookup is logged and swallowed, so a bad options
 * string cannot crash the receiver.
 */
package com.dorletec.template;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.core.HeadlessWorkerTask;
import app.core.UiString;

import com.webapp.pivoxora.tced.R;

import org.json.JSONObject;

/**
 * Fires a reminder at its time (AlarmScheduler's alarm). An alarm ({"alarm": true} in its options)
 * rings through AlarmRingService; any other reminder is a notification that opens the app. A
 * repeating reminder is set again for its next time, a one-time one is dropped (HeadlessWorkerTask
 * mode 1, off the main thread, which then finishes the broadcast).
 */
public final class ReminderAlarmReceiver extends BroadcastReceiver {
    /** The flags of the reminders' PendingIntents. */
    public static final int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("alarm_id");
        JSONObject reminder = id == null ? null : AlarmScheduler.load(context, id);
        // A missing extra, or a reminder that AlarmScheduler no longer has, ends the broadcast
        // with nothing shown and no worker started.
        if (reminder == null) {
            return;
        }
        try {
            // goAsync must be called inside onReceive. Its PendingResult is handed to the worker
            // so the broadcast stays alive until that thread finishes it.
            new Thread(new HeadlessWorkerTask(context, id, reminder.optString("title"), reminder.optString("body"),
                    reminder.optString("repeat"), 0L, reminder.optString("options"), goAsync()), "appmint-reminder").start();
            String optionsJson = reminder.optString("options", "");
            // Blank options mean no options. Malformed JSON throws here and lands in the catch
            // after the worker has already started, so nothing rings or notifies.
            JSONObject options = optionsJson.trim().isEmpty() ? new JSONObject() : new JSONObject(optionsJson);
            if (options.optBoolean("alarm", false)) {
                Intent ring = new Intent(context, AlarmRingService.class).setAction("com.dorletec.template.ALARM_RING")
                        .putExtra("alarm_id", id).putExtra("alarm_title", reminder.optString("title"))
                        .putExtra("alarm_body", reminder.optString("body")).putExtra("alarm_options", optionsJson);
                // From API 26 a start in the background needs startForegroundService, which
                // requires the service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(ring);
                } else {
                    context.startService(ring);
                }
            } else {
                // The notification is keyed by AlarmScheduler.pageId of the reminder, not by the
                // alarm_id extra.
                notify(context, AlarmScheduler.pageId(reminder), reminder);
            }
        } catch (Exception e) {
            Log.e("ReminderAlarmReceiver", "onReceive failed", e);
        }
    }

    private static void notify(Context context, String pageId, JSONObject reminder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("appmint_reminders") == null) {
            manager.createNotificationChannel(new NotificationChannel("appmint_reminders",
                    UiString.REMINDERS_CHANNEL.text(), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Falls back to an empty intent when the package has no launch activity, so the
        // PendingIntent still has an intent to wrap.
        if (launch == null) {
            launch = new Intent();
        }
        launch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("appmint_reminder_id", pageId);
        // One string hash serves as both the notification id and the request code. A reminder
        // firing again therefore replaces its previous notification and refreshes the
        // PendingIntent's extras.
        int notifId = ("appmint_reminder:" + pageId).hashCode();
        // An empty or blank title is replaced by the REMINDER text when the notification is built.
        String title = reminder.optString("title");
        manager.notify(notifId, new NotificationCompat.Builder(context, "appmint_reminders")
                .setContentTitle(title.trim().isEmpty() ? UiString.REMINDER.text() : title)
                .setContentText(reminder.optString("body"))
                .setSmallIcon(R.drawable.ic_stat_push)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notifId, launch, flags))
                .build());
    }
}
