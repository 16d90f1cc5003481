/*
 * Packs one of seven small jobs into a Runnable. Three untyped slots hold the job's arguments, and
 * kind picks which job run() performs, casting each slot to the type that job expects. A caller
 * must pair each kind with arguments of the matching types, or the casts throw ClassCastException.
 * The jobs are showing an action sheet, watching for main-thread stalls, handing a task to a
 * serial executor, finishing a permission result, setting the status bar style, starting a
 * download and opening a share chooser.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Debug
import android.os.Handler
import android.os.Looper
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.getcapacitor.PluginCall
import com.onesignal.core.activities.PermissionsActivity
import com.dorletec.template.DownloadHelper
import com.dorletec.template.WebViewActivity
import com.dorletec.template.plugins.AppMintActionSheetPlugin
import java.util.concurrent.atomic.AtomicLong

// Runs one of several small tasks, chosen by kind.
class DispatchRunnable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Runnable {

  /**
   * Fills the slots in the order plugin, call, style with kind 4, so run() reads the style from
   * third and the call from second.
   */
  constructor(plugin: StatusBarPlugin, style: String, call: PluginCall) : this(plugin, call, style, 4)

  override fun run() {
    when (kind) {
      0 -> {
        AppMintActionSheetPlugin.presentActionSheet(
            first as ActionSheetOptions, second as PluginCall, third as AppMintActionSheetPlugin)
      }
      1 -> {
        val tick = first as AtomicLong
        val handler = second as Handler
        val context = third as Context
        // Main thread watchdog: a posted task that has not run within 5 seconds counts as an ANR,
        // reported once per stall
        var reported = false
        while (true) {
          try {
            // Waits on the monitor lock while the active count is zero or less, so the watchdog
            // idles until another thread raises the count and notifies the lock.
            val activeCount = synchronized(ErrorMonitor.lock) {
              var count = ErrorMonitor.activeCount
              while (count.get() <= 0) {
                (ErrorMonitor.lock as Object).wait()
                count = ErrorMonitor.activeCount
              }
              count
            }
            val before = tick.get()
            handler.post(ErrorMonitor.support.tick)
            Thread.sleep(5000L)
            // A stall means the tick counter did not change during the 5 second sleep after the
            // tick task was posted, while the count is still positive.
            val stalled = tick.get() == before && activeCount.get() > 0
            if (stalled && !reported && !Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
              try {
                val stackTrace = Looper.getMainLooper().thread.stackTrace
                val trace = StackTraceFormatter.join(stackTrace, FrameFormatter(2), 30)
                val entry = ErrorReport.create(
                    "anr",
                    "The app did not respond for 5 seconds (main thread busy)",
                    trace,
                    null,
                    System.currentTimeMillis(),
                    ErrorMonitor.appInfo(context),
                    ErrorMonitor.sessionInfo)
                val rateLimiter = ErrorMonitor.rateLimiter
                if (rateLimiter.shouldReport(System.currentTimeMillis(), entry.key)) {
                  ErrorMonitor.saveReport(context, entry, false)
                }
              } catch (e: InterruptedException) {
                return
              } catch (t: Throwable) {
              }
              // This flag is set even when saving failed or the rate limiter refused the report,
              // so one stall yields at most one attempt. The next check that sees the counter move
              // clears it.
              reported = true
            } else if (!stalled) {
              reported = false
            }
          } catch (e: InterruptedException) {
            // Interruption ends the loop and the thread's work; any other Throwable is swallowed
            // and the next check starts.
            return
          } catch (t: Throwable) {
          }
        }
      }
      2 -> {
        val dispatcher = first as SerialDispatcher
        val task = second as Runnable
        val token = third as TaskTracker.Token
        dispatcher.executor.execute(WrappedTask(task, token))
      }
      3 -> {
        PermissionsActivity.handlePermissionResult(first as PermissionsActivity, second as Array<String>, third as IntArray)
      }
      4 -> {
        StatusBarPlugin.setStyleOnUiThread(first as StatusBarPlugin, third as String, second as PluginCall)
      }
      5 -> {
        val download = first as DownloadHelper.DownloadRequest?
        val activity = second as WebViewActivity
        val fileName = third as String
        // A null request shows the download-failed toast instead of starting a download.
        if (download == null) {
          ToastHelper.show(UiString.DOWNLOAD_FAILED, arrayOf(), activity, 0)
        } else {
          activity.startDownload(download, fileName)
        }
      }
      else -> {
        // Any kind other than 0 to 5 runs this share job.
        val activity: Context = first as WebViewActivity
        val intent = second as Intent
        val title = third as String
        // An empty title falls back to the resolved share string as the chooser title.
        activity.startActivity(Intent.createChooser(intent, if (title.length == 0) UiString.SHARE.resolve() else title))
      }
    }
  }
}
