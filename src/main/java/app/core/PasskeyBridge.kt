/*
 * Starts passkey creation and lookup for the web page and turns failures into the JSON the page
 * expects. Each request is posted through uiRunner, which launches it in a background coroutine
 * scope; the coroutine objects receive the bridge and report through the callback. withCode turns
 * platform error type strings into DOMException names.
 */
package app.core

import android.content.Context
import com.dorletec.template.WebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Native side of the page's passkey calls (create and get). Results reach the page as JSON:
 * `{ok: true, json}` or `{ok: false, code, name, message}`, name being the WebAuthn DOMException
 * name the page should raise.
 */
class PasskeyBridge(activity: WebViewActivity, @JvmField val uiRunner: RenderCallback<Any?, Any?>) {
    @JvmField val context: Context = activity
    /**
     * The same object as context, exposed under this name for the requests to read.
     */
    val requestContext: Context get() = context

    /** A failure for a WebAuthn DOM error type, e.g. "...TYPE_INVALID_STATE_ERROR" gives "InvalidStateError". */
    fun withCode(type: String, detail: String?): JSONObject {
        // Keeps the part after the last slash and after TYPE_, then camel-cases it, so
        // TYPE_NOT_ALLOWED_ERROR becomes NotAllowedError. A string with no slash or no TYPE_
        // passes through whole at that step.
        val name = type.substringAfterLast('/').substringAfter("TYPE_").lowercase().split('_')
            .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        // With no detail, the name also serves as the message.
        return failure("failed", name, detail ?: name)
    }

    /**
     * SupervisorJob keeps one failed request from cancelling the others, and Dispatchers.Default
     * runs the work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** navigator.credentials.create for the page: one JSON result reaches [callback]. */
    fun create(requestJson: String, callback: ResultCallback) =
        start { PasskeyCreateCoroutine(this, requestJson, callback).invokeSuspend() }

    /** navigator.credentials.get for the page: one JSON result reaches [callback]. */
    fun get(requestJson: String, callback: ResultCallback) =
        start { PasskeyGetCoroutine(requestJson, callback, this)() }

    /** The request starts through [uiRunner] (on the UI thread, once the activity is ready) and runs off it. */
    private fun start(block: suspend () -> Unit) {
        uiRunner.invoke(object : ReceiverFunction {
            override fun invoke(): Any? {
                scope.launch { block() }
                return Unit
            }
        })
    }

    companion object {
        @JvmStatic
        fun failure(code: String, name: String, message: String): JSONObject =
            JSONObject().put("ok", false).put("code", code).put("name", name).put("message", message)

        @JvmStatic
        fun errorResponse(code: String, name: String, message: String): JSONObject = failure(code, name, message)

        @JvmStatic
        fun errorFor(bridge: PasskeyBridge, type: String, detail: String?): JSONObject = bridge.withCode(type, detail)
    }
}
