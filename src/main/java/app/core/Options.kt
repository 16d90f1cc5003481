package app.core

/**
 * How a ringing alarm behaves: its sound ("silent", blank for the alarm tone, a raw resource, a
 * content:// or file:// URI, or a name SoundResolver knows), vibration, ring time in seconds,
 * snooze minutes (0: no snooze), full-screen alert, the alarm a snooze belongs to, and the
 * notification's button labels.
 */
data class Options(
    val sound: String,
    val vibrate: Boolean,
    val ringSeconds: Int,
    val snoozeMinutes: Int,
    val fullScreenIntent: Boolean,
    val snoozeOf: String,
    val dismissLabel: String,
    val snoozeLabel: String,
)
