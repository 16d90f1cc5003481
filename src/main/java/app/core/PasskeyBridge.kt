package app.core

import android.content.Context
import com.dorletec.template.WebViewActivity
import org.json.JSONObject

/**
 * Native side of the page's passkey calls (create and get). Results reach the page as JSON:
 * `{ok: true, json}` or `{ok: false, code, name, message}`, name being the WebAuthn DOMException
 * name the page should raise.
 */
class PasskeyBridge(activity: WebViewActivity, @JvmField val uiRunner: RenderCallback<Any?, Any?>) {
    @JvmField val context: Context = activity
    val requestContext: Context get() = context

    /** A failure for a WebAuthn DOM error type, e.g. "...TYPE_INVALID_STATE_ERROR" gives "InvalidStateError". */
    fun withCode(type: String, detail: String?): JSONObject {
        val name = type.substringAfterLast('/').substringAfter("TYPE_").lowercase().split('_')
            .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        return failure("failed", name, detail ?: name)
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
