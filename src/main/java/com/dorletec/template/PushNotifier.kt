package com.dorletec.template

import android.content.Context
import android.util.Log
import app.core.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import app.core.PushStats
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Native side of AppMint.notifyUser: checks what a web page asks to send, adds the
 * device's push token and posts it to the push relay, turning the relay's answer
 * into the JSON reply handed back to the page.
 */
object PushNotifier {

    // Validation of what the page sends.
    private val USER_ID_PATTERN = Regex("^[\\w@.:+\\-]{1,128}$")
    private val DATA_KEY_PATTERN = Regex("^[A-Za-z0-9_]{1,32}$")    // identifier-ish keys only
    private val HTTPS_URL_PATTERN = Regex("^https://\\S{4,}$")
    private val UNSAFE_URL_PATTERN = Regex("^\\s*(javascript|data|vbscript):", RegexOption.IGNORE_CASE)

    // Page script: defines AppMint.notifyUser (and AppMint.setPushUser) on top of the
    // DorleTec bridge. The reply travels back via the __appmintReplies[id] callback.
    private val BRIDGE_SCRIPT =
        """(function(){
  var W = window.DorleTec;
  if (!W || typeof W.notifyUser !== 'function') return;
  var A = window.AppMint = window.AppMint || {};
  if (A.notifyUser) return;
  var R = window.__appmintReplies = window.__appmintReplies || {};
  A.notifyUser = function(userId, opts){
    return new Promise(function(resolve){
      var id = 'nu_' + Math.random().toString(36).slice(2) + Date.now();
      R[id] = resolve;
      try { W.notifyUser(id, String(userId == null ? '' : userId), JSON.stringify(opts || {})); }
      catch (e) { delete R[id]; resolve({ ok: false, code: 'bad_request', detail: String(e && e.message || e) }); }
    });
  };
  if (!A.setPushUser && typeof W.setPushUser === 'function') {
    A.setPushUser = function(id){ try { return !!W.setPushUser(String(id == null ? '' : id)); } catch (e) { return false; } };
  }
})();"""
    /**
     * The script returns early when the bridge is absent or AppMint.notifyUser already exists, so
     * injecting it twice changes nothing.
     */
    fun getBridgeScript(): String = BRIDGE_SCRIPT
    data class Message(
        val to: String,
        val title: String,
        val body: String,
        val url: String,
        val image: String,
        val data: Map<String, String>?,
    )
    /**
     * Exactly one of message and detail is non-null.
     */
    data class Parsed(val message: Message?, val detail: String?)

    /** Trimmed text of [key], or an empty string when it is missing or JSON null. */
    private fun readString(key: String, json: JSONObject): String {
        /**
         * isNull is true both for a missing key and for JSON null, so either case reads as an
         * empty string.
         */
        if (json.isNull(key)) {
            return ""
        }
        val value = json.opt(key) ?: return ""
        return value.toString().trim()
    }

    fun parse(userId: String, options: String): Parsed {
        fun error(detail: String) = Parsed(null, detail)
        val id = userId.trim()
        // The trim happens first, so surrounding spaces are accepted but an empty id never
        // matches.
        if (!USER_ID_PATTERN.matches(id)) return error("userId: letters, digits and _ @ . : + - (up to 128)")
        // Blank options count as {}; a JSON array or any non-object text fails here.
        val json = try { JSONObject(if (options.isBlank()) "{}" else options) }
            catch (e: Exception) { return error("options must be an object") }
        val title = readString("title", json)
        if (title.isEmpty()) return error("title required")
        if (title.length > 100) return error("title too long (max 100)")
        val body = readString("body", json)
        if (body.length > 500) return error("body too long (max 500)")
        val url = readString("url", json)
        if (url.length > 500) return error("url too long (max 500)")
        // Only a script-like scheme is refused; relative and empty URLs pass, and leading
        // whitespace cannot hide the scheme.
        if (UNSAFE_URL_PATTERN.containsMatchIn(url)) return error("url must be a page address")
        val image = readString("image", json)
        if (image.isNotEmpty() && (image.length > 500 || !HTTPS_URL_PATTERN.matches(image))) {
            return error("image must be an https:// URL")
        }
        var data: Map<String, String>? = null
        if (json.has("data") && !json.isNull("data")) {
            val rawData = json.opt("data")
            if (rawData !is JSONObject) return error("data must be an object")
            val keys: List<String> = rawData.keys().asSequence().toList()
            // The key count is checked before any key or value, so an 11-key object fails even if
            // every key is valid.
            if (keys.size > 10) return error("data: at most 10 keys")
            val collected = LinkedHashMap<String, String>()
            for (key in keys) {
                if (!DATA_KEY_PATTERN.matches(key)) {
                    return error("data keys: letters, digits and _ (up to 32)")
                }
                val raw = rawData.opt(key)
                if (raw is JSONObject || raw is JSONArray) {
                    return error("data values must be text, numbers or true/false")
                }
                // numbers and booleans are sent as their text, null as an empty string
                val value = if (raw == null || raw == org.json.JSONObject.NULL) "" else raw.toString()
                if (value.length > 200) return error("data values: up to 200 characters")
                collected.put(key, value)
            }
            // An empty data object becomes null, so send leaves the field out.
            if (collected.isNotEmpty()) data = collected
        }
        return Parsed(Message(id, title, body, url, image, data), null)
    }

    // relay reply
    @JvmStatic
    fun errorJson(code: String, detail: String?): JSONObject =
        JSONObject().put("ok", false).put("code", code).apply { if (detail != null) put("detail", detail) }

    fun parseResponse(status: Int, body: String): JSONObject {
        val json = try { JSONObject(body) } catch (e: Exception) { null }
        // Success needs a 2xx status and "ok": true; a 2xx reply that is unreadable or lacks ok
        // takes the error path below.
        if (status in 200..299 && json != null && json.optBoolean("ok", false)) {
            // on success only ok and sent are passed on to the page
            return JSONObject().put("ok", true).put("sent", json.optInt("sent", 0))
        }
        // The relay's own code wins; otherwise 429 maps to rate_limited and anything else to
        // unavailable, e.g. a 503 with body "oops" gives {"ok":false,"code":"unavailable"}.
        val code = json?.optString("code")?.takeIf { it.isNotEmpty() }
            ?: if (status == 429) "rate_limited" else "unavailable"
        val detail = json?.optString("detail")?.takeIf { it.isNotEmpty() }
        val out = errorJson(code, detail)
        json?.optString("limit")?.takeIf { it.isNotEmpty() }?.let { out.put("limit", it) }
        // A non-numeric cap is passed on as 0.
        json?.let { if (it.has("cap")) out.put("cap", it.optInt("cap")) }
        return out
    }

    /**
     * A JSON POST to path of the push relay, whose notify-user address is a setting (system
     * property appmint.pushRelayUrl).
     */
    @JvmStatic
    fun relayPost(path: String): HttpURLConnection {
        val relay = System.getProperty("appmint.pushRelayUrl", "https://push.relay.example/push/notify-user")
        val conn = URL(relay.replace("/push/notify-user", path)).openConnection() as HttpURLConnection
        conn.setRequestMethod("POST")
        conn.setConnectTimeout(10000)
        conn.setReadTimeout(15000)
        conn.doOutput = true
        conn.setRequestProperty("content-type", "application/json")
        return conn
    }

    /**
     * Blocks on the push token and the POST, so it must run on a background thread.
     */
    @JvmStatic
    fun send(ctx: Context, message: Message): JSONObject {
        // without a push token there is nothing to send from
        val token = try {
            // A timeout after 20 seconds throws too and is reported as not_registered.
            Tasks.await(FirebaseMessaging.getInstance().token, 20, TimeUnit.SECONDS)
        } catch (e: Exception) {
            Log.w("AppMintPush", "notifyUser: no push token (${e.javaClass.simpleName})")
            return errorJson("not_registered", "This phone has no push address yet. Open the app with internet once and try again.")
        }
        val image = message.image
        val url = message.url
        // empty optional fields are left out
        val body = message.body
        val bodyJson = JSONObject()
        bodyJson.put("package", ctx.packageName)
        bodyJson.put("iid", PushStats.getInstallId(ctx))
        bodyJson.put("token", token!!)
        bodyJson.put("to", message.to)
        bodyJson.put("title", message.title)
        if (body.isNotEmpty()) bodyJson.put("body", body)
        if (url.isNotEmpty()) bodyJson.put("url", url)
        if (image.isNotEmpty()) bodyJson.put("image", image)
        message.data?.let { bodyJson.put("data", JSONObject(it)) } // never empty (parse drops it)

        return try {
            val conn = relayPost("/push/notify-user")
            val writing = bodyJson.toString()
            // Kotlin's toByteArray encodes as UTF-8.
            conn.outputStream.use { it.write(writing.toByteArray()) }
            val status = conn.responseCode
            // errorStream can be null, leaving an empty reply, which parseResponse turns into a
            // status-based code.
            val stream = if (status in 200..299) conn.inputStream else conn.errorStream
            val replyBody = stream?.bufferedReader()?.use { it.readText() } ?: ""
            conn.disconnect()
            parseResponse(status, replyBody)
        } catch (e: Exception) {
            Log.w("AppMintPush", "notifyUser: ${e.javaClass.simpleName}")
            // Any failure while connecting, writing or reading, timeouts included, is reported as
            // network.
            errorJson("network", "No internet connection. Try again.")
        }
    }
}
