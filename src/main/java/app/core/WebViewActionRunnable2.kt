/*
 * Runs a deferred UI task on a WebViewActivity, chosen by the numeric code, when posted as a
 * Runnable. The branches start delayed work, request the notification permission, retry the page
 * load, play a click, fade out an overlay, reset the audio mode, reapply config, show a message or
 * open a settings screen. Unknown codes run handleDelayedTask.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.SoundEffectConstants
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorletec.template.WebViewActivity

/** Runs one of several [WebViewActivity] actions, selected by [id]. */
class WebViewActionRunnable2(
    val id: Int,
    val activity: WebViewActivity
) : Runnable {
    override fun run() {
        when (id) {

            0 -> {
                activity.handleDelayedStart()
            }

            1 -> {
                activity.handleDelayedStart()
            }

            2 -> {
                // Asks only on Android 13 and newer, where this is a runtime permission, and only
                // while the activity is not finishing and the permission is not granted; 9001 is
                // the request code returned with the permission result.
                if (!activity.isFinishing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 9001)
                }
            }
            3 -> {
                // Hides the error view and sets isRetrying before the web view is shown and
                // reloaded, so the reload sees the flag already set.
                activity.errorLayout.visibility = View.GONE
                activity.isRetrying = true
                WebViewActivity.showWebView(activity)
                activity.reloadPage()
            }
            4 -> {
                activity.clickSoundView?.playSoundEffect(SoundEffectConstants.CLICK)
            }
            5 -> {
                // Does nothing without an overlay; otherwise it fades over 220 ms and sets GONE
                // only when the fade ends.
                val v = activity.overlayView ?: return
                v.animate().alpha(0f).setDuration(220)
                    .withEndAction { v.visibility = View.GONE }.start()
            }
            6 -> {
                activity.handleDelayedTask()
            }
            7 -> {
                try {
                    val am = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Writes the mode only when it is not already normal; any exception, including
                    // a failed cast, is logged rather than thrown.
                    if (am.mode != AudioManager.MODE_NORMAL) am.mode = AudioManager.MODE_NORMAL
                } catch (e: Exception) { LogUtils.logJoined("Failed to reset audio mode: ", e.message, "WebViewActivity") }
            }

            8 -> {
                AppConfigProcessor.process(activity, activity.config, null, null)
                // Config is processed on the calling thread, then recreate is posted to the UI
                // thread and is skipped if by then the activity is finishing or destroyed.
                activity.runOnUiThread {
                    if (!activity.isFinishing && !activity.isDestroyed) activity.recreate()
                }
            }

            9 -> {
                activity.handleDelayedTask()
            }
            10 -> {
                if (!activity.isFinishing && !activity.isDestroyed) activity.recreate()
            }
            11 -> { if (!activity.isFinishing && !activity.isActionSuppressed()) activity.performAction() }
            12 -> {
                Gm3Builder.showMessage(UiString.NFC_READY_LOCK, arrayOf<Any>(), activity, 0)
            }
            13 -> {
                activity.startActivity(
                    Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        .setData(Uri.parse("package:${activity.packageName}"))
                )
            }
            14 -> {
                activity.handleDelayedCheck()
            }
            // Unlike case 2, this asks with no version or grant check and uses request code 1099.
            15 -> { activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1099) }
            16 -> { activity.startActivity(Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT).setData(Uri.parse("package:${activity.packageName}"))) }

            else -> { activity.handleDelayedTask() }
        }
    }
}
