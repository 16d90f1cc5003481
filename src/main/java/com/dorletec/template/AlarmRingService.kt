/*
 * Rings one alarm at a time as a foreground service. A ring intent turns the alarm's JSON options
 * into an Options value, posts an ongoing alarm notification, starts a looping sound and
 * vibration, and arms a timeout. Snooze and dismiss arrive either as service intents from the
 * notification or through dispatchAction, and both paths end in endAlarm. endAlarm releases the
 * sound and vibration, clears the shared ringing state, schedules a snooze or posts a missed
 * notice, and reports the outcome through AlarmEvents. The static instance and activeAlarmId let
 * code outside the service find the live alarm; the timeout and dispatchAction run on the
 * main-thread handler.
 */
package com.dorletec.template

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.core.app.NotificationCompat
import app.core.AlarmEvents
import app.core.Options
import app.core.UiString
import com.webapp.pivoxora.tced.R
import org.json.JSONObject

/**
 * Holds at most one ringing alarm in the ringing field; a second ring ends the first as missed
 * before it takes over.
 */
class AlarmRingService : Service() {

    /**
     * Snapshot of the alarm that is ringing. storeId is the id it was scheduled under, while
     * pageId is the id reported in events and used for notification ids. soundError is mutable
     * because playback fallbacks set it after construction, and endAlarm adds it to the event.
     */
    data class Ringing(
        val storeId: String,
        val pageId: String,
        val title: String,
        val body: String,
        val optionsJson: String,
        val opts: Options,
        val notifId: Int,
        var soundError: Boolean = false,
    )

    /**
     * Null means nothing is ringing; endAlarm returns early on null, and the action branches stop
     * the service on null.
     */
    private var ringing: Ringing? = null
    /**
     * Kept so stopSound can stop and release the current player; playSound replaces it on each
     * fallback attempt.
     */
    private var player: MediaPlayer? = null
    /**
     * Set only once vibration has actually started, so endAlarm and onDestroy cancel only a
     * vibration that is running.
     */
    private var vibrator: Vibrator? = null
    /**
     * Kept even when the focus request threw, so stopSound can abandon it.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    // Ends an alarm that nobody answered within its ring time
    private val timeout = Runnable { endAlarm("missed", 0, "system") }

    companion object {
        /**
         * Written in onCreate and onDestroy and read in dispatchAction, which may run on another
         * thread, hence the volatile field.
         */
        @Volatile
        var instance: AlarmRingService? = null

        // Page id of the alarm that is ringing right now
        @Volatile
        var activeAlarmId: String? = null

        /**
         * Main-looper handler shared by the timeout and dispatchAction, so endAlarm always runs on
         * the main thread, as onStartCommand does.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Returns the first check that fails, in this order: service not in the manifest, exact
         * alarms not allowed (Android 12 and later), notification permission missing (Android 13
         * and later), else "ready". For example, on Android 13 with exact alarms allowed but
         * notifications denied, it returns "needs_notification_permission".
         */
        fun readiness(context: Context): String {
            try {
                context.packageManager.getServiceInfo(
                    ComponentName(context, AlarmRingService::class.java), 0,
                )
            } catch (e: PackageManager.NameNotFoundException) {
                return "not_enabled"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A missing AlarmManager counts as not allowed.
                val canScheduleExact = (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.canScheduleExactAlarms() ?: false
                if (!canScheduleExact) return "needs_exact_alarm"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return "needs_notification_permission"
            }
            return "ready"
        }

        // Hands a snooze or dismiss to the alarm that is ringing; a blank id matches any.
        // Returns true only when a live alarm takes the action.
        fun dispatchAction(minutes: Int, alarmId: String, outcome: String): Boolean {
            val svc = instance ?: return false
            val id = activeAlarmId ?: return false
            if (alarmId.isBlank() || alarmId == id) {
                // True is returned before the posted endAlarm runs; if the alarm has ended by
                // then, endAlarm finds ringing null and does nothing.
                handler.post { svc.endAlarm(outcome, minutes, "page") }
                return true
            }
            return false
        }
    }

    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_ALARM)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    // The alarm tone the user chose, else the system alarm tone, else the ringtone
    private fun defaultRingtoneUri(): Uri? =
        RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

    /**
     * Every branch returns START_NOT_STICKY, so a killed service is not restarted with a null
     * intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) when (intent.action) {
            "com.dorletec.template.ALARM_RING" -> {
                // A ring without an alarm_id is ignored.
                val storeId = intent.getStringExtra("alarm_id") ?: return START_NOT_STICKY
                val optionsJson = intent.getStringExtra("alarm_options").orEmpty()
                // Blank or malformed options fall back to an empty object, so every setting below
                // takes its default.
                val options = try {
                    if (optionsJson.isBlank()) JSONObject() else JSONObject(optionsJson)
                } catch (e: Exception) {
                    JSONObject()
                }
                // The silent flag wins over any named sound.
                val sound = if (options.optBoolean("silent", false)) {
                    "silent"
                } else {
                    options.optString("sound").trim()
                }
                val vibrate = options.optBoolean("vibrate", true)
                val requestedSeconds = options.optInt("ringSeconds", 600)
                // For example, 2 becomes 5, 7200 becomes 3600, and 0 or a negative value becomes
                // 600.
                val ringSeconds = if (requestedSeconds > 0) requestedSeconds.coerceIn(5, 3600) else 600
                // Zero means no snooze action is added to the notification, and values above a day
                // are clamped to 1440.
                val snoozeMinutes = options.optInt("snoozeMinutes", 10).coerceIn(0, 1440)
                // fullScreenIntent defaults to openApp, which in turn defaults to true.
                val fullScreenIntent = options.optBoolean("fullScreenIntent", options.optBoolean("openApp", true))
                val snoozeOf = options.optString("snoozeOf")
                val dismissLabel = options.optString("dismissLabel").ifBlank { UiString.DISMISS.get() }
                val snoozeLabel = options.optString("snoozeLabel").ifBlank { UiString.SNOOZE.get() }
                val opts = Options(sound, vibrate, ringSeconds, snoozeMinutes, fullScreenIntent, snoozeOf, dismissLabel, snoozeLabel)
                // A snooze rings under the id of the alarm it snoozes
                val pageId = snoozeOf.ifBlank { storeId }

                // A new alarm replaces the one still ringing
                if (ringing != null) endAlarm("missed", 0, "replaced", stopService = false)

                val alarmTitle = intent.getStringExtra("alarm_title").orEmpty()
                val alarmBody = intent.getStringExtra("alarm_body").orEmpty()
                // Derived from pageId, so a snooze that rings under its original's pageId reuses
                // that alarm's notification id.
                val notifId = ("appmint_alarm:" + pageId).hashCode()
                val ring = Ringing(storeId, pageId, alarmTitle, alarmBody, optionsJson, opts, notifId)
                ringing = ring
                // Published before startForeground so dispatchAction can already match this alarm.
                activeAlarmId = pageId

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The channel is created only once; the settings of an existing channel are
                    // left as they are.
                    if (manager.getNotificationChannel("appmint_alarm") == null) {
                        val channel = NotificationChannel(
                            "appmint_alarm",
                            UiString.ALARMS_CHANNEL.get(),
                            NotificationManager.IMPORTANCE_HIGH,
                        ).apply {
                            // The service plays the sound and the vibration itself
                            setSound(null, null)
                            // The channel stays silent because the service plays the sound and
                            // vibration itself.
                            enableVibration(false)
                            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        }
                        manager.createNotificationChannel(channel)
                    }
                }

                val contentIntent = contentPendingIntent(ring)
                // Swiping the notification away dismisses the alarm
                val deleteIntent = actionPendingIntent(ring, "com.dorletec.template.ALARM_DISMISS", 3)

                val alarmTitleLabel = alarmTitle.ifBlank { UiString.ALARM.get() }
                val builder = NotificationCompat.Builder(this, "appmint_alarm")
                    .setContentTitle(alarmTitleLabel)
                    .setContentText(alarmBody)
                    .setSmallIcon(R.drawable.ic_stat_push)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent)
                if (alarmBody.isNotBlank()) {
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(alarmBody))
                }
                if (opts.fullScreenIntent) {
                    builder.setFullScreenIntent(contentIntent, true)
                }
                // With snoozeMinutes at 0 only Dismiss is offered.
                if (opts.snoozeMinutes > 0) {
                    builder.addAction(NotificationCompat.Action(0, snoozeLabel,
                        actionPendingIntent(ring, "com.dorletec.template.ALARM_SNOOZE", 1)))
                }
                builder.addAction(NotificationCompat.Action(0, dismissLabel,
                    actionPendingIntent(ring, "com.dorletec.template.ALARM_DISMISS", 2)))
                val notification = builder.build()

                // Foreground must succeed before any sound starts. If it is refused, the ringing
                // state is undone, an error event is sent, and the service stops.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Declares the media playback type on Android 10 and later.
                        startForeground(notifId, notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                    } else {
                        startForeground(notifId, notification)
                    }
                } catch (e: Exception) {
                    Log.e("AlarmRingService", "startForeground refused for '$pageId'", e)
                    ringing = null
                    activeAlarmId = null
                    AlarmEvents.dispatcher.send(this, pageId, "error", "system", JSONObject().put("error", "ring_service_refused"))
                    stopSelf()
                    return START_NOT_STICKY
                }

                // Sound lookup order: a blank name uses the default tone, a content or file URI is
                // used as given, otherwise a raw resource named without its extension ("bell.mp3"
                // looks up raw "bell"), then SoundResolver, else null.
                if (sound != "silent") {
                    // A sound that cannot be found falls back to the phone's alarm tone
                    var uri: Uri? = if (sound.isBlank()) {
                        defaultRingtoneUri()
                    } else if (sound.startsWith("content://") || sound.startsWith("file://")) {
                        Uri.parse(sound)
                    } else {
                        // getIdentifier returns 0 when no such resource exists.
                        val resourceId = resources.getIdentifier(sound.substringBeforeLast('.'), "raw", packageName)
                        if (resourceId != 0) Uri.parse("android.resource://$packageName/$resourceId")
                        else if (SoundResolver.canResolve(sound)) {
                            SoundResolver.resolve(this, sound)
                        } else {
                            null
                        }
                    }
                    // A named sound that cannot be resolved is flagged as a sound error before the
                    // default tone is used.
                    if (uri == null) {
                        Log.e("AlarmRingService", "alarm sound '$sound' is gone; ringing the phone's alarm tone")
                        ring.soundError = true
                        uri = defaultRingtoneUri()
                    }

                    // If the device has no default tone either, only the notification and
                    // vibration are left.
                    if (uri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                            if (audioManager != null) {
                                // Transient focus, released in stopSound when the alarm ends.
                                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                    .setAudioAttributes(audioAttributes)
                                    .build()
                                // The alarm still rings when focus is refused
                                try {
                                    audioManager.requestAudioFocus(focusRequest)
                                } catch (ignored: Throwable) {
                                }
                                audioFocusRequest = focusRequest
                            }
                        }
                        // Only a page's own sound may fall back to the default tone
                        playSound(ring, uri, allowFallback = !ring.soundError && opts.sound.isNotBlank())
                    }
                }

                // Vibration needs both the option and the VIBRATE permission.
                if (ring.opts.vibrate &&
                    checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                    val vibratorService: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
                    } else {
                        @Suppress("DEPRECATION") getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    }
                    if (vibratorService != null && vibratorService.hasVibrator()) {
                        // No initial delay, then 800 ms on and 800 ms off; repeat index 0 loops
                        // the whole pattern until cancel.
                        val pattern = longArrayOf(0, 800, 800)
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibratorService.vibrate(VibrationEffect.createWaveform(pattern, 0), audioAttributes)
                            } else {
                                @Suppress("DEPRECATION") vibratorService.vibrate(pattern, 0)
                            }
                            vibrator = vibratorService
                        } catch (e: Exception) {
                            Log.w("AlarmRingService", "alarm vibration failed", e)
                        }
                    }
                }

                // Removing first leaves only one timeout pending. For example, 600 ring seconds
                // posts it 600000 ms ahead.
                handler.removeCallbacks(timeout)
                handler.postDelayed(timeout, ring.opts.ringSeconds * 1000L)
                return START_NOT_STICKY
            }

            "com.dorletec.template.ALARM_SNOOZE" -> {
                val targetId = intent.getStringExtra("alarm_id").orEmpty()
                // A blank target matches the ringing alarm; a different id is ignored, and with
                // nothing ringing the service stops.
                if (ringing == null || (targetId.isNotBlank() && targetId != ringing?.pageId)) {
                    if (ringing == null) stopSelf()
                    return START_NOT_STICKY
                }
                // Zero lets endAlarm pick the alarm's own snoozeMinutes, or 10 when that is also
                // 0.
                val minutes = intent.getIntExtra("alarm_minutes", 0)
                endAlarm("snooze", minutes, intent.getStringExtra("alarm_source") ?: "notification")
                return START_NOT_STICKY
            }

            "com.dorletec.template.ALARM_DISMISS" -> {
                val targetId = intent.getStringExtra("alarm_id").orEmpty()
                if (ringing == null || (targetId.isNotBlank() && targetId != ringing?.pageId)) {
                    if (ringing == null) stopSelf()
                    return START_NOT_STICKY
                }
                endAlarm("dismiss", 0, intent.getStringExtra("alarm_source") ?: "notification")
                return START_NOT_STICKY
            }
        }
        // Reached for a null intent or an unknown action.
        if (ringing == null) stopSelf()
        return START_NOT_STICKY
    }

    /**
     * Clears state before notifying, so a second call returns at the null check. stopService false
     * keeps the service in the foreground when a new alarm replaces this one.
     */
    private fun endAlarm(outcome: String, minutes: Int, source: String, stopService: Boolean = true) {
        val ring = ringing ?: return
        // Cancels the pending timeout so it cannot end a later alarm.
        handler.removeCallbacks(timeout)

        stopSound()
        vibrator?.let { runCatching { it.cancel() } }
        vibrator = null
        ringing = null
        activeAlarmId = null

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val event = JSONObject().put("title", ring.title)
        if (ring.soundError) event.put("soundError", true)
        if (outcome == "snooze") {
            // For example, minutes 0 with snoozeMinutes 0 gives 10, and minutes 5 gives 5. The
            // result is then kept within 1 to 1440.
            val intervalMinutes = if (minutes > 0) minutes else ring.opts.snoozeMinutes.takeIf { it > 0 } ?: 10
            val safeMinutes = intervalMinutes.coerceIn(1, 1440)
            val snoozeUntilMillis = System.currentTimeMillis() + safeMinutes * 60_000L
            // Every snooze of a page uses the same store id.
            val storeId = ring.pageId + "#snooze"
            // The snooze keeps the alarm's options; broken options start from empty ones
            val snoozeOptions = try {
                if (ring.optionsJson.isNotBlank()) JSONObject(ring.optionsJson) else JSONObject()
            } catch (e: Exception) {
                JSONObject()
            }
            // snoozeOf makes the snooze ring under this alarm's pageId and notification id.
            snoozeOptions.put("alarm", true).put("snoozeOf", ring.pageId)
            val scheduled = AlarmScheduler.schedule(this, storeId, ring.title, ring.body, snoozeUntilMillis, "none", snoozeOptions.toString(), ScheduleOptions.DEFAULT)
            event.put("snoozeMinutes", safeMinutes).put("snoozedUntil", snoozeUntilMillis)
            // Scheduling failure is only reported in the event; the ringing notification is still
            // cancelled.
            if (!scheduled) event.put("error", "snooze_not_scheduled")
            manager.cancel(ring.notifId)
        } else if (outcome == "missed") {
            manager.cancel(ring.notifId)
            try {
                // A quiet notice that the alarm went unanswered
                val missedItem = NotificationCompat.Builder(this, "appmint_alarm")
                    .setContentTitle(ring.title.ifBlank { UiString.ALARM.get() })
                    .setContentText(ring.body)
                    .setSmallIcon(R.drawable.ic_stat_push)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setSilent(true)
                    .setAutoCancel(true)
                    .setContentIntent(contentPendingIntent(ring))
                    .build()
                // notifId + 1 keeps the notice apart from the ringing notification, which is
                // cancelled just above and removed again by stopForeground.
                manager.notify(ring.notifId + 1, missedItem)
            } catch (e: Exception) {
                Log.w("AlarmRingService", "missed-alarm notice failed", e)
            }
        } else {
            manager.cancel(ring.notifId)
        }
        // Sent after the state is cleared, so a listener that starts a new ring finds nothing
        // ringing.
        AlarmEvents.dispatcher.send(this, ring.pageId, outcome, source, event)

        if (stopService) {
            // Drops foreground and its notification before stopping.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    /**
     * Opens the app's launcher activity with the reminder id. When there is no launch intent, an
     * empty Intent is used. FLAG_UPDATE_CURRENT refreshes the extras of an earlier PendingIntent
     * with the same notifId request code.
     */
    private fun contentPendingIntent(ring: Ringing): PendingIntent {
        val launch = packageManager.getLaunchIntentForPackage(packageName)
            ?.apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("appmint_reminder_id", ring.pageId)
                if (ring.opts.fullScreenIntent) {
                    putExtra("appmint_full_screen_alert", true)
                }
            } ?: Intent()
        return PendingIntent.getActivity(
            this, ring.notifId, launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    // Each action of a notification gets its own request code
    private fun actionPendingIntent(ring: Ringing, action: String, slot: Int): PendingIntent {
        // For example, notifId 1000 gives 4001 for Snooze, 4002 for Dismiss and 4003 for
        // swipe-away.
        val requestCode = ring.notifId * 4 + slot
        val actionIntent = Intent(this, AlarmRingService::class.java).apply {
            this.action = action
            putExtra("alarm_id", ring.pageId)
            putExtra("alarm_source", "notification")
        }
        return PendingIntent.getService(
            this, requestCode, actionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Prepares asynchronously and loops once started. A failure, either thrown here or reported
     * later by the error listener, releases the player and retries once with the default tone. The
     * retry passes allowFallback false, so there is never a second fallback.
     */
    private fun playSound(ring: Ringing, uri: Uri, allowFallback: Boolean) {
        try {
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setAudioAttributes(audioAttributes)
            // A source that can't be read releases the new player before the fallback below.
            try { mediaPlayer.setDataSource(this, uri) } catch (e: Exception) { mediaPlayer.release(); throw e }
            mediaPlayer.isLooping = true
            // Starts only if this is still the current player, so a player that was stopped or
            // replaced before it was prepared stays silent.
            mediaPlayer.setOnPreparedListener { if (it === player) it.start() }
            mediaPlayer.setOnErrorListener { failedPlayer, what, extra ->
                Log.e("AlarmRingService", "alarm sound failed (what=$what extra=$extra) for $uri")
                failedPlayer.release()
                if (allowFallback) {
                    ring.soundError = true
                    defaultRingtoneUri()?.let { uri ->
                        playSound(ring, uri, allowFallback = false)
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                true
            }
            // Assigned before prepareAsync so the prepared listener's identity check can pass.
            player = mediaPlayer
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Log.e("AlarmRingService", "alarm sound could not start for $uri", e)
            if (allowFallback) {
                ring.soundError = true
                defaultRingtoneUri()?.let { uri -> playSound(ring, uri, false) }
            }
        }
    }

    /**
     * Each call is wrapped because stop or release on a player in a bad state throws
     * IllegalStateException.
     */
    private fun stopSound() {
        player?.let { mediaPlayer ->
            runCatching { if (mediaPlayer.isPlaying) mediaPlayer.stop() }
            runCatching { mediaPlayer.release() }
        }
        player = null
        val request = audioFocusRequest
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
            (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
                it.abandonAudioFocusRequest(request)
            }
        }
        audioFocusRequest = null
    }

    /**
     * Started only, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeout)
        stopSound()
        vibrator?.let { runCatching { it.cancel() } }
        vibrator = null
        // An alarm still ringing when the service goes away counts as missed
        ringing?.let {
            // Unlike endAlarm, this sends no event payload and schedules no snooze.
            AlarmEvents.dispatcher.send(this, it.pageId, "missed", "system", null)
            ringing = null
        }
        activeAlarmId = null
        // Clears the static reference only if no newer instance has already replaced it.
        if (instance === this) instance = null
        super.onDestroy()
    }
}
