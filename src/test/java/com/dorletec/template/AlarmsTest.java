/*
 * Follows reminders and alarms through AlarmScheduler, the AlarmManager shadow, the ringing
 * service and the page bridge. An alarm is fired by broadcasting the intent saved in its scheduled
 * PendingIntent, and the ring service is then built from the start intent that broadcast produced.
 * Outcomes are read back from the JSON array stored under AlarmEvents.PENDING, newest last, and
 * from the script evaluated in the WebView. Static state such as ReminderPrompts.shown and the
 * shadow's exact-alarm switch is set explicitly wherever a test depends on it.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import app.core.AlarmEvents;
import app.core.BatteryDialogs;
import app.core.ReminderPrompts;
import app.core.UiString;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J9: reminders and alarms, from the page's schedule to the outcome the page is told. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Schedules an alarm, fires its AlarmManager alarm and returns the ringing service. */
    private ServiceController<AlarmRingService> ring(String id, String options) throws InterruptedException {
        // A minute ahead, so the alarm is still in the future when scheduled; the restart test
        // shows that passed alarms count as missed.
        long at = System.currentTimeMillis() + 60_000;
        // Repeat none makes this a one-time alarm, so firing it must leave nothing scheduled.
        assertTrue(AlarmScheduler.schedule(app, id, "Wake up", "It is seven", at, "none", options, ScheduleOptions.DEFAULT));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        // The broadcast carries the intent saved in the alarm's PendingIntent, which fires it.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // Waits for the receiver's work: once it has run, a one-time alarm leaves no alarm
        // scheduled.
        StartTest.until(() -> alarms().peekNextScheduledAlarm() == null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.dorletec.template.ALARM_RING", start.getAction());
        // startCommand(0, 1) passes flags 0 and start id 1.
        return Robolectric.buildService(AlarmRingService.class, start).create().startCommand(0, 1);
    }

    private JSONObject lastEvent() throws Exception {
        // The scheduler's prefs keep unread outcomes as one JSON array string; lastEvent takes the
        // newest and throws on an empty array.
        JSONArray events = new JSONArray(app.getSharedPreferences(AlarmScheduler.PREFS, 0).getString(AlarmEvents.PENDING, "[]"));
        return events.getJSONObject(events.length() - 1);
    }

    @Test
    public void anAlarmRingsAndThePageSnoozesIt() throws Exception {
        // silent skips the sound, and snoozeMinutes sets the snooze length checked below.
        ServiceController<AlarmRingService> service = ring("wake", "{\"alarm\":true,\"silent\":true,\"snoozeMinutes\":5}");
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Wake up", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Snooze", notification.actions[0].title.toString());
        assertEquals("Dismiss", notification.actions[1].title.toString());
        assertNotNull(notification.fullScreenIntent);
        assertEquals("wake", AlarmRingService.Companion.getActiveAlarmId());
        assertNull("a one-time alarm is dropped once fired", AlarmScheduler.load(app, "wake"));

        // An action for an id that is not ringing is refused.
        assertFalse(AlarmRingService.Companion.dispatchAction(0, "other", "snooze"));
        assertTrue(AlarmRingService.Companion.dispatchAction(0, "wake", "snooze"));
        // The snooze is handled on the main looper, so its event appears only after the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject event = lastEvent();
        assertEquals("wake", event.getString("id"));
        assertEquals("snooze", event.getString("outcome"));
        assertEquals("page", event.getString("source"));
        assertEquals(5, event.getInt("snoozeMinutes"));
        // The snooze is its own stored alarm, keyed id#snooze, with snoozeOf naming the original
        // alarm.
        JSONObject snooze = AlarmScheduler.load(app, "wake#snooze");
        assertEquals("wake", new JSONObject(snooze.getString("options")).getString("snoozeOf"));
        // Handling the action ends the ring, so no alarm is active any more.
        assertNull(AlarmRingService.Companion.getActiveAlarmId());
    }

    @Test
    public void aPageSoundThatFailsFallsBackToTheAlarmToneAndEachFailedPlayerIsReleased() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every player created, both the page sound and the fallback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        String sound = "content://sounds.example/bell.mp3";
        // Media info is registered only for the page sound, lasting 60 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(sound)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ring("bell", "{\"alarm\":true,\"sound\":\"" + sound + "\"}");
        // An error on the page-sound player makes the service try the alarm tone.
        shadowOf(players.get(0)).invokeErrorListener(1, 0);
        // The alarm tone has no media here either: its player fails at its source.
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            // END is the released state, so neither failed player is left open.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void anUnansweredAlarmIsMissedAfterItsRingTime() throws Exception {
        ServiceController<AlarmRingService> service = ring("late", "{\"alarm\":true,\"silent\":true,\"ringSeconds\":3}");
        // The alarm's notification id is the hash of this key; the missed notice uses that id plus
        // 1.
        int notifId = ("appmint_alarm:late").hashCode();
        // Six seconds is past the 3-second ringSeconds, so the ring times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("missed", lastEvent().getString("outcome"));
        assertEquals("system", lastEvent().getString("source"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("the quiet missed notice", shadowOf(manager).getNotification(notifId + 1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aPlainReminderIsANotificationAndARepeatMovesOn() throws Exception {
        // A second in the past, repeating daily.
        long at = System.currentTimeMillis() - 1000;
        AlarmScheduler.schedule(app, "pills", "Pills", "Take two", at, "daily", "{}", ScheduleOptions.DEFAULT);
        app.sendBroadcast(shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent());
        StartTest.until(() -> {
            ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
            // A daily repeat moves on by 86 400 000 ms, one day, from the original time and not
            // from now.
            return next != null && next.getTriggerAtMs() == at + 86_400_000L;
        });
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A plain reminder's notification id is the hash of appmint_reminder: followed by its id.
        Notification shown = shadowOf(manager).getNotification(("appmint_reminder:pills").hashCode());
        assertEquals("Pills", shown.extras.getString(Notification.EXTRA_TITLE));
        // No ring service is started for a reminder without the alarm option.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(at + 86_400_000L, AlarmScheduler.load(app, "pills").getLong("at"));
    }

    @Test
    public void afterARestartAlarmsAreSetAgainAndPassedOnesAreMissed() throws Exception {
        // The app must have a receiver registered for boot completion.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED)));
        long now = System.currentTimeMillis();
        AlarmScheduler.schedule(app, "gone", "", "", now - 5000, "none", "{\"alarm\":true}", ScheduleOptions.DEFAULT);
        AlarmScheduler.schedule(app, "soon", "", "", now + 5000, "none", "{}", ScheduleOptions.DEFAULT);
        // Clears the scheduled alarms, as a reboot would, so restore has to set them again.
        ShadowAlarmManager.reset();
        AppMintBootReceiver.restorer.restore(app, false, true);
        // The passed alarm is removed and reported as missed.
        assertNull(AlarmScheduler.load(app, "gone"));
        assertEquals("gone", lastEvent().getString("id"));
        assertEquals("missed", lastEvent().getString("outcome"));
        // Only soon is set again.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(now + 5000, alarms().getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void readinessNamesTheFirstMissingRequirement() {
        // With notifications allowed, readiness turns on exact alarms alone.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertEquals("needs_exact_alarm", AlarmRingService.Companion.readiness(app));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertEquals("ready", AlarmRingService.Companion.readiness(app));
        // With exact alarms allowed but notifications denied, readiness names the notification
        // permission.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        assertEquals("needs_notification_permission", AlarmRingService.Companion.readiness(app));
    }

    @Test
    public void theBatteryDialogOpensTheOptimizationRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BatteryDialogs.showBatteryDialog(activity);
        // Showing the dialog records battery_explained in appmint_reminders.
        assertTrue(app.getSharedPreferences("appmint_reminders", 0).getBoolean("battery_explained", false));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, opened.getAction());
        // The request targets this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }

    @Test
    public void thePageSchedulesAnAlarmThatRingsAndIsDismissedFromThePage() throws Exception {
        WebViewActivity activity = StartTest.launch();
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        // Finishes loading the bundled page through the WebViewClient before the bridge is used.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, WebViewActivity.BUNDLED_PAGE);
        // This static flag is cleared so the scheduling below may prompt.
        ReminderPrompts.shown = false;
        long at = System.currentTimeMillis() + 60_000;
        assertTrue(bridge.scheduleReminder("{\"id\":\"wake\",\"title\":\"Wake up\",\"at\":" + at
                + ",\"options\":{\"alarm\":true,\"silent\":true}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The first prompt after scheduling the alarm is the exact-alarm explanation.
        assertEquals(UiString.EXACT_ALARM_TITLE.text(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
        // full_screen_intent and dnd each pick the settings screen that is opened.
        bridge.openAlarmSettings("full_screen_intent");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, shadowOf(activity).getNextStartedActivity().getAction());
        bridge.openAlarmSettings("dnd");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ZEN_MODE_PRIORITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Fires the alarm that was set through the bridge.
        app.sendBroadcast(shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AlarmRingService.class, start).create().startCommand(0, 1);
        assertEquals("wake", AlarmRingService.Companion.getActiveAlarmId());
        // A dismiss from the page returns true for the ringing id.
        assertTrue(bridge.alarmAction("wake", "dismiss", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The outcome reaches the page as script evaluated in the WebView: an appmint:alarm event
        // carrying outcome and source.
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"appmint:alarm\"") && script.contains("\"outcome\":\"dismiss\"")
                && script.contains("\"source\":\"page\""));

        ReminderPrompts.shown = false;
        // With exact alarms allowed, the remaining prompt is the battery one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(bridge.scheduleReminder("{\"id\":\"pills\",\"at\":" + at + "}"));
        assertTrue(bridge.scheduleReminder("{\"id\":\"late\",\"at\":" + at + ",\"options\":{\"alarm\":true}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The plain reminder is scheduled first but does not use up the prompt, so the alarm after
        // it still shows the battery explanation.
        assertEquals("a plain reminder leaves the alarm its explanation", UiString.BATTERY_TITLE.text(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        activity.finish();
    }
}
