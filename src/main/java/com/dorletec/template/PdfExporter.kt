/*
 * Work passes through parse, then export, then either capture directly or exportHtml, which
 * captures once its own WebView finishes loading. capture hands the bitmap to a RenderTask on a
 * background thread, whose done callback starts PdfExportTask or replies with a failure. View work
 * runs on handler's thread, and every path ends in reply, which respond, sendResult and finish
 * forward to.
 */
package com.dorletec.template

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.BinaryFunction
import app.core.PdfExportTask
import app.core.ReceiverFunction
import app.core.RenderCallback
import app.core.RenderTask
import org.json.JSONObject
import java.io.File

/**
 * Exports the page as a PDF for the page's `exportPdf(options, id)`: the WebView is drawn into a
 * bitmap, [Renderer] cuts it into A4 pages (or options' pageWidth x pageHeight points), and
 * [PdfExportTask] hands the file on as options' `save` asks: "base64" (the reply carries the
 * data), "share" (the system chooser) or "downloads" (the default: saved to Downloads). With
 * options' `html`, that markup is drawn instead of the page, in a WebView of its own that loads
 * the page's resources as the page would. Every outcome answers the call id through [sink].
 */
class PdfExporter(
    @JvmField val activity: Activity,
    /** The page's WebView, or null before it exists. */
    @JvmField val webViewSource: ReceiverFunction,
    /** The page's request interception, for the resources of an `html` export. */
    @JvmField val requestInterceptor: RenderCallback<Any?, Any?>,
    /** The page's address without its fragment: the base of an `html` export. */
    @JvmField val pageUrl: ReceiverFunction,
    /** The main thread. */
    @JvmField val handler: Handler,
    /** Asks the user for a permission: invoke(permission, RenderCallback of the granted Boolean). */
    @JvmField val permissionRequester: BinaryFunction<Any?, Any?, Any?>,
    /** Answers the page: invoke(callbackId, result). */
    @JvmField val sink: BinaryFunction<Any?, Any?, Any?>,
) {
    @JvmField
    val context: Context = activity

    /** One export's options. */
    class PdfExportOptions(
        @JvmField val fileName: String,
        @JvmField val save: String,
        @JvmField val html: String?,
        /** The JSON the options came from; Renderer reads pageWidth and pageHeight from it. */
        @JvmField val json: JSONObject,
    )

    /**
     * Reads the page's options; bad JSON or an unknown `save` answers "bad-options" and gives
     * null. The file name is made safe and always ends in ".pdf".
     */
    fun parse(raw: String?, callbackId: String): PdfExportOptions? {
        val json = try {
            // Null or blank options mean {}, so every option takes its default.
            if (raw.isNullOrBlank()) JSONObject() else JSONObject(raw)
        } catch (e: Exception) {
            reply(callbackId, failure("bad-options", "options are not a JSON object"))
            return null
        }
        /**
         * save defaults to "downloads"; a value outside SAVE_MODES, such as "print", is rejected
         * before any work.
         */
        val save = json.optString("save", "downloads")
        if (save !in SAVE_MODES) {
            reply(callbackId, failure("bad-options", "save must be 'base64', 'share' or 'downloads'"))
            return null
        }
        var name = DownloadHelper.DownloadUtils.sanitizeFileName(json.optString("fileName", "page"), "application/pdf")
        /**
         * A name already ending in ".PDF" in any case is kept; a sanitized "report" becomes
         * "report.pdf".
         */
        if (!name.endsWith(".pdf", ignoreCase = true)) name += ".pdf"
        /**
         * An empty html string counts as none, so the page itself is exported.
         */
        val html = json.optString("html").takeIf { it.isNotEmpty() }
        return PdfExportOptions(name, save, html, json)
    }

    /**
     * Exports [view], or options' html, on the main thread. With [scripts], the page's
     * `beforeprint` listeners run before it is drawn and its `afterprint` listeners after, and an
     * `html` export runs its scripts.
     */
    fun export(view: WebView, options: PdfExportOptions, callbackId: String, scripts: Boolean) {
        // Posted so capture and the WebView calls run on handler's thread, whatever thread the
        // call came from.
        handler.post {
            if (options.html != null) {
                exportHtml(options, callbackId, scripts)
            } else if (scripts) {
                // capture runs in the callback, after the beforeprint script has run, and
                // afterprint is sent only once drawing is done; PRINT_EVENT's try/catch keeps a
                // script error from breaking the sequence.
                view.evaluateJavascript(PRINT_EVENT.format("beforeprint")) {
                    capture(view, options, callbackId)
                    view.evaluateJavascript(PRINT_EVENT.format("afterprint"), null)
                }
            } else {
                capture(view, options, callbackId)
            }
        }
    }

    private fun exportHtml(options: PdfExportOptions, callbackId: String, scripts: Boolean) {
        // Never attached to a window; its size comes only from the measure and layout calls below.
        val frame = WebView(activity)
        frame.settings.javaScriptEnabled = scripts
        val width = activity.resources.displayMetrics.widthPixels
        frame.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                requestInterceptor.invoke(request) as WebResourceResponse?

            override fun onPageFinished(view: WebView, url: String?) {
                // Laid out at the screen's width and the height of its content.
                val height = (view.contentHeight * activity.resources.displayMetrics.density).toInt()
                // contentHeight is in CSS pixels, so it is scaled by density: 1000 at density 2.75
                // gives 2750 px; maxOf(1, ...) keeps an empty page from giving a zero size.
                view.measure(exactly(width), exactly(maxOf(1, height)))
                view.layout(0, 0, width, maxOf(1, height))
                capture(view, options, callbackId)
                // Destroyed right after capture, which has already drawn it into the bitmap.
                view.destroy()
            }
        }
        // A 1-pixel-high first layout at screen width gives the frame a size to load into;
        // onPageFinished lays it out again at full height.
        frame.measure(exactly(width), exactly(1))
        frame.layout(0, 0, width, 1)
        // With the page address as base, relative links in the markup resolve against the page,
        // and each resource load goes through requestInterceptor.
        frame.loadDataWithBaseURL(pageUrl.invoke() as String?, options.html!!, "text/html", "utf-8", null)
    }

    /** Draws the whole of view into a bitmap and renders it into the PDF on another thread. */
    private fun capture(view: WebView, options: PdfExportOptions, callbackId: String) {
        val bitmap = try {
            // At least the view's own height, so a short page still fills the visible area.
            val height = maxOf(view.height, (view.contentHeight * view.scale).toInt())
            Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888).also {
                // White first, so areas the page leaves transparent print white.
                it.eraseColor(Color.WHITE)
                view.draw(Canvas(it))
            }
        } catch (e: Exception) {
            // A zero width or height makes createBitmap throw and ends here with a "failed" reply.
            Log.w(TAG, "capture failed: " + e.message)
            reply(callbackId, failure("failed", "the page could not be drawn: " + (e.message ?: "no size")))
            return
        }
        // 595 points is the A4 width; the ratio below maps pixels to points, so a 1080-pixel-wide
        // capture scales by 595 / 1080, about 0.55.
        val pageWidth = options.json.optInt("pageWidth", 595)
        val done = RenderCallback<JSONObject, Any?> { result ->
            if (result.optBoolean("ok")) {
                // A result without pages passes -1 on to PdfExportTask.
                PdfExportTask(result.optInt("pages", -1), this, File(result.getString("file")), options, callbackId).invoke()
            } else {
                reply(callbackId, failure("failed", result.optString("error", "render")))
            }
        }
        val task = RenderTask(Renderer(activity), options.json, bitmap, pageWidth.toFloat() / bitmap.width, options.fileName, done)
        // Rendering leaves the main thread; capture does not touch the bitmap again after handing
        // it over.
        Thread({ task.invoke() }, "webwrap-pdf-render").start()
    }

    /** Answers the page's call id. */
    fun reply(callbackId: String, result: JSONObject) {
        sink.invoke(callbackId, result)
    }

    /**
     * respond, sendResult and finish behave exactly like reply.
     */
    fun respond(callbackId: String, result: JSONObject) = reply(callbackId, result)

    fun sendResult(callbackId: String, result: JSONObject) = reply(callbackId, result)

    fun finish(callbackId: String, result: JSONObject) = reply(callbackId, result)

    companion object {
        private const val TAG = "PdfExport"
        private val SAVE_MODES = setOf("base64", "share", "downloads")
        private const val PRINT_EVENT = "(function(){try{window.dispatchEvent(new Event('%s'));}catch(e){}})();"

        private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

        /** A failed export's reply: {ok: false, error: code, message}. */
        fun failure(code: String, message: String): JSONObject =
            JSONObject().put("ok", false).put("error", code).put("message", message)
    }
}
