/*
 * A Handler.Callback that reads url and title from the message's data Bundle and runs one link
 * action chosen by action.ordinal: open in a browser, copy the link, copy the title, share, or
 * download. When no link can be found, the message is consumed with nothing done. handleMessage
 * returns true on every path, so the message always counts as handled.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message

import com.dorletec.template.DownloadHelper.DownloadUtils
import com.dorletec.template.LinkMenu
import com.dorletec.template.WebViewActivity

/**
 * Performs the chosen link action for a message that carries the link's url
 * and title. The handler's own url is the fallback only when [client] is 7.
 */
class ClipboardActionHandler(
    val url: String?,
    val activity: WebViewActivity,
    val action: LinkMenu.Action,
    val client: Int,
) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        val src = url
        // ifBlank turns an empty or whitespace url into null, so it falls back like a missing one;
        // for example, url "" with client 7 uses the handler's url, and with any other client the
        // link is null.
        val link = message.data?.getString("url")?.ifBlank { null }
            ?: if (src != null && client == 7) src else null
        // A missing title becomes an empty string, which case 2 then replaces with the link.
        val title = message.data?.getString("title").orEmpty()
        if (link == null) return true
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Dispatch goes by enum ordinal, so reordering the LinkMenu.Action constants changes which
        // action runs; ordinals above 4 do nothing.
        when (action.ordinal) {
            0 -> {
                // Only http and https links open in a browser; any other scheme shows
                // NOT_WEB_ADDRESS.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    try {
                        // NEW_TASK lets the browser start in its own task.
                        activity.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e: ActivityNotFoundException) {
                        // Reached when no installed app handles the view intent.
                        Gm3Builder.showMessage(UiString.NO_BROWSER, arrayOf<Any>(), activity, 0)
                    }
                } else {
                    Gm3Builder.showMessage(UiString.NOT_WEB_ADDRESS, arrayOf<Any>(), activity, 0)
                }
            }
            1 -> clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
            // Copies the title, or the link when the title is blank.
            2 -> clipboard.setPrimaryClip(
                ClipData.newPlainText("text", title.ifBlank { link })
            )
            // A null chooser title leaves the system default in place.
            3 -> activity.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, link),
                    null
                )
            )
            // The file name is guessed from the link alone, with no content disposition or mime
            // type, then sanitized before the download starts.
            4 -> activity.startDownload(
                link,
                DownloadUtils.sanitizeFileName(
                    WebViewActivity.guessFileName(link, null, null),
                    null
                ),
            )
        }
        return true
    }
}
