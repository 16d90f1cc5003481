/*
 * A Runnable whose run dispatches on caseId and casts four untyped fields to what that branch
 * needs. The branches post a location point as JSON and hand failures to a queued job, invoke a
 * plugin method and keep kept-alive calls, share an exported PDF, dismiss a dialog and open a PDF
 * externally, render HTML in a separate WebView for printing, or forward to static methods of
 * other types. There are three constructors with the same values in different orders and types,
 * and each one only stores fields.
 */
package app.core

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView

import androidx.core.content.FileProvider

import com.getcapacitor.InvalidPluginMethodException as PluginMethodException
import com.getcapacitor.Logger as PluginLogger
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginHandle
import com.getcapacitor.PluginLoadException as PluginInvokeException
import com.getcapacitor.community.speechrecognition.SpeechRecognition
import com.getcapacitor.plugin.SystemBars
import com.dorletec.template.LocationUploader
import com.dorletec.template.PdfExporter
import com.dorletec.template.WebViewActivity
import com.dorletec.template.WorkJobBridge
import app.core.CapacitorBridge as PluginBridge

import io.opentelemetry.exporter.sender.okhttp.internal.OkHttpGrpcSender

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.function.Consumer

import org.json.JSONObject

/**
 * Runs one of several deferred tasks, chosen by [caseId], on up to four
 * captured values.
 */
class MultiTaskRunner : Runnable {
    /**
     * Values 0 to 6 pick a branch; any other value falls to the else branch, which renders HTML.
     */
    val caseId: Int
    /**
     * Every branch casts target, text, extra and payload, so a caseId paired with mismatched
     * values throws ClassCastException in run.
     */
    val target: Any?
    val text: Any?
    val extra: Any?
    val payload: Any?

    constructor(target: Any?, text: Any?, extra: Any?, payload: Any?, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.text = text
        this.extra = extra
        this.payload = payload
    }

    /**
     * Unlike the first constructor, text is typed String and comes fourth, which keeps the JVM
     * signatures distinct.
     */
    constructor(target: Any?, extra: Any?, payload: Any?, text: String?, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.extra = extra
        this.payload = payload
        this.text = text
    }

    /**
     * Here text is the third parameter, and payload moves to fourth.
     */
    constructor(target: Any?, extra: Any?, text: String?, payload: Any?, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.extra = extra
        this.text = text
        this.payload = payload
    }

    override fun run() { @Suppress("UNCHECKED_CAST") when (caseId) { 0 -> {
                val context = target as Context
                val url = text as String
                val config = extra as LocationUploader.Config
                val body = payload as JSONObject
                // headers is a JSONObject; each of its keys becomes a request header below, and
                // the whole object is also passed on if the upload is queued.
                val headers = config.headers
                val json = body.toString()
                try {
                    val conn = URL(url).openConnection() as HttpURLConnection
                    conn.requestMethod = "POST"
                    // Both timeouts are 15 seconds, so a stalled server ends in an exception and
                    // the point gets queued.
                    conn.connectTimeout = 15_000
                    conn.readTimeout = 15_000
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json")
                    val keys = headers.keys()
                    while (keys.hasNext()) {
                        val name = keys.next()
                        conn.setRequestProperty(name, headers.optString(name))
                    }
                    conn.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
                    // Reading responseCode sends the request and waits for the status.
                    val code = conn.responseCode
                    conn.disconnect()
                    // A 4xx status means the server rejected the point, so it is logged and not
                    // queued for retry.
                    if (code in 400..499) {
                        Log.w(
                            "BackgroundLocation",
                            "upload rejected ($code); point kept in the buffer only if the page was away",
                        )
                        return
                    }
                    // A 2xx status is success; any other status, such as 503 or 302, and any
                    // exception fall through to the enqueue below.
                    if (code in 200..299) return
                } catch (ex: Exception) {
                    ex.message
                }
                // Any other outcome is handed to WorkJobBridge.
                val id = "appmint_loc_${body.optLong("time")}_${LocationUploader.uploadSequence.incrementAndGet()}"
                // Headers go as their JSON string and the body as the JSON already sent, so the
                // queued job repeats the same request.
                WorkJobBridge.enqueue(
                    context, id, url, "POST", headers.toString(), json,
                )
            }
            1 -> {
                val bridge = target as PluginBridge
                val pluginHandle = extra as PluginHandle
                val methodName = text as String
                val pluginCall = payload as PluginCall
                try {
                    pluginHandle.invoke(methodName, pluginCall)
                    // Only kept-alive calls are stored by callbackId, so later results can still
                    // reach them.
                    if (pluginCall.isKeptAlive) {
                        bridge.savedCalls[pluginCall.callbackId] = pluginCall
                    }
                } catch (e: PluginMethodException) {
                    // Method-lookup and load failures are logged and swallowed, so run returns
                    // normally.
                    PluginLogger.error("Unable to execute plugin method", e)
                } catch (e: PluginInvokeException) {
                    PluginLogger.error("Unable to execute plugin method", e)
                } catch (e: Exception) {
                    PluginLogger.error("Serious error executing plugin", e)
                    // Any other exception is rethrown wrapped, so it leaves run on whichever
                    // thread runs this.
                    throw RuntimeException(e)
                }
            }
            2 -> {
                // Cases 2, 4 and 5 only cast the fields and pass them, in the order each static
                // method takes, to that method.
                OkHttpGrpcSender.sendRequest(
                    target as OkHttpGrpcSender,
                    text as OutgoingRequest.Builder,
                    extra as Consumer<Any>,
                    payload as Consumer<Any>,
                )
            }
            3 -> {
                // Share the generated PDF through the system chooser.
                val exporter = target as PdfExporter
                val context = exporter.activity
                val out = extra as File
                val id = text as String
                val result = payload as JSONObject
                try {
                    // The authority is the package name plus .fileprovider and must match a
                    // FileProvider declared for the app; otherwise, or when the file lies outside
                    // its paths, getUriForFile throws and the catch below reports the failure.
                    val uri = FileProvider.getUriForFile(
                        context, "${context.packageName}.fileprovider", out,
                    )
                    val share = Intent(Intent.ACTION_SEND).apply {
                        type = "application/pdf"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // The read grant lets the app chosen in the chooser open the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(share, null))
                    // The uri is recorded once the chooser has been started, not once the user has
                    // picked a target.
                    result.put("uri", uri.toString())
                    exporter.finish(id, result)
                } catch (ex: Exception) {
                    // The failure carries the exception message, or share when there is none.
                    exporter.finish(
                        id, PdfExporter.failure("failed", ex.message ?: "share")
                    )
                }
            }
            4 -> {
                SpeechRecognition.startListening(
                    target as SpeechRecognition,
                    extra as SpeechRecognition.SpeechRecognitionListener,
                    payload as com.getcapacitor.community.speechrecognition.a,
                    text as String,
                )
            }
            5 -> {
                SystemBars.setStyleOnUiThread(
                    target as SystemBars,
                    text as String,
                    extra as String,
                    payload as PluginCall,
                )
            }
            6 -> {
                val dialog = target as AlertDialog
                val activity = extra as WebViewActivity
                val args = payload as Exception
                val url = text as String
                // The dialog is dismissed before the error message appears and the external viewer
                // is tried.
                dialog.dismiss()
                Gm3Builder.showMessage(
                    UiString.PDF_LOAD_FAILED, arrayOf<Any?>(args.message), activity,
                    0,
                )
                try {
                    // Opens the PDF url in whatever app handles it; a failure here is only logged.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e4: Exception) {
                    Log.e("WebViewActivity", "Cannot open PDF externally", e4)
                }
            }
            else -> {
                val activity = target as WebViewActivity
                val html = text as String
                val baseUrl = extra as String
                val err = payload as String
                try {
                    // The previous print WebView is destroyed before it is replaced, so at most
                    // one is held.
                    activity.printWebView?.destroy()
                    // A separate WebView renders the frame, leaving the main one untouched.
                    val frame = WebView(activity)
                    // Storing the frame on the activity keeps it reachable until the next print
                    // destroys it.
                    activity.printWebView = frame
                    @Suppress("DEPRECATION")
                    frame.settings.javaScriptEnabled = false
                    // err goes to FramePrintClient, which handles the page loads of this frame.
                    frame.webViewClient = FramePrintClient(activity, err)
                    // The base URL is kept only for http or https; any other value loads the HTML
                    // with a null base.
                    frame.loadDataWithBaseURL(
                        if (baseUrl.startsWith("https://") || baseUrl.startsWith("http://")) baseUrl else null,
                        html, "text/html", "utf-8", null,
                    )
                } catch (e: Exception) {
                    Log.e("WebViewActivity", "Frame print failed", e)
                }
            }
        } }
}
