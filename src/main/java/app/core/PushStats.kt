package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reports push notification and in-app events as a JSON POST. A failed POST is parked in a
 * bounded SharedPreferences queue, which a background thread drains later.
 */
object PushStats {
    @JvmField
    val statsLock = Any()

    @JvmField
    val queueLock = Any()

    @JvmField
    val backlogRunning = AtomicBoolean(false)

    /** A random install id, created once and kept in preferences. */
    @JvmStatic
    fun getInstallId(ctx: Context): String {
        val prefs = ctx.getSharedPreferences("amp_push_stats", Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once, so later calls get this same id.
        prefs.getString("iid", null)?.let { return it }
        val fresh = UUID.randomUUID().toString()
        prefs.edit().putString("iid", fresh).apply()
        return fresh
    }

    @JvmStatic
    fun ownSent(prefs: SharedPreferences): List<String> = try {
        // Unreadable JSON gives an empty list, so no send counts as the device's own.
        val a = JSONArray(prefs.getString("own", "[]"))
        (0 until a.length()).map { a.optString(it) }
    } catch (e: Exception) {
        emptyList()
    }

    @JvmStatic
    fun postEvent(payload: JSONObject): Boolean {
        val inapp = payload.optString("type") == "inapp"
        // The host is a setting (system property appmint.pushStatsUrl), so a run can point it elsewhere.
        val host = System.getProperty("appmint.pushStatsUrl", "https://push.builder.example")
        val url = if (inapp) "$host/push/inapp/event" else "$host/push/event"
        return try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            // Connect and read are each limited to 5 seconds.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.doOutput = true
            conn.setRequestProperty("content-type", "application/json")
            conn.outputStream.use { it.write(payload.toString().toByteArray()) }
            val code = conn.responseCode
            conn.disconnect()
            // Any status from 200 to 499 except 429 counts as delivered; 429, 5xx and
            // failures are kept for a retry.
            code in 200..499 && code != 429
        } catch (e: Exception) {
            // Log only the exception's class name.
            Log.w("ExamplePush", "push stats deferred: ${e.javaClass.simpleName}")
            false
        }
    }

    @JvmStatic
    fun readQueue(prefs: SharedPreferences): List<JSONObject> = try {
        // Entries that are not objects are skipped. Unreadable JSON gives an empty queue, which
        // the next parked write then replaces.
        val arr = JSONArray(prefs.getString("queue", "[]"))
        (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * Reports a push event for `sendId` unless that send is listed as the device's own.
     * Bits of `defaultsMask`: 0x08 drops the button, 0x10 posts from a new thread instead of
     * the calling one.
     */
    @JvmStatic
    fun reportEvent(context: Context, sendId: String, event: String, button: Int, defaultsMask: Int) {
        val buttonIndex = if ((defaultsMask and 8) != 0) -1 else button
        // When posting inline, the network call runs on the caller's thread, which must not be
        // Android's main thread.
        val runInline = (defaultsMask and 0x10) == 0
        if (sendId.isEmpty()) return
        val app = context.applicationContext
        val own = synchronized(statsLock) {
            val prefs = app.getSharedPreferences("amp_push_stats", Context.MODE_PRIVATE)
            ownSent(prefs).contains(sendId)
        }
        if (own) return
        val payload = JSONObject()
        payload.put("sendId", sendId)
        payload.put("package", app.packageName)
        payload.put("event", event)
        payload.put("iid", getInstallId(app))
        payload.put("sdk", Build.VERSION.SDK_INT)
        // A negative button is left out even when bit 0x08 is clear.
        if (buttonIndex >= 0) payload.put("button", buttonIndex)
        if (runInline) {
            sendOrQueue(app, payload)
            return
        }
        Thread(TaskRunnable(app, 19, payload), "push-stats").start()
    }

    /**
     * Reports an in-app campaign event on a new thread. Bits of `defaultsMask`: 0x08 drops the
     * button, 0x10 drops the value.
     */
    @JvmStatic
    fun reportInAppEvent(ctx: Context, campaignId: String, kind: String, button: Int, value: Int, defaultsMask: Int) {
        val buttonIndex = if ((defaultsMask and 8) != 0) -1 else button
        val valueIndex = if ((defaultsMask and 0x10) != 0) -1 else value
        if (campaignId.isEmpty()) return
        val app = ctx.applicationContext
        val payload = JSONObject()
        payload.put("type", "inapp")
        payload.put("package", app.packageName)
        payload.put("iid", getInstallId(app))
        payload.put("campaignId", campaignId)
        payload.put("kind", kind)
        if (buttonIndex >= 0) payload.put("button", buttonIndex)
        // A negative value is left out even when bit 0x10 is clear.
        if (valueIndex >= 0) payload.put("value", valueIndex)
        Thread(TaskRunnable(app, 19, payload), "push-stats").start()
    }

    @JvmStatic
    fun sendOrQueue(ctx: Context, payload: JSONObject) {
        if (!postEvent(payload)) {
            // Bounded — a long-offline install drops the OLDEST stats rather than growing unboundedly.
            val parked = listOf(payload)
            synchronized(queueLock) {
                val prefs = ctx.getSharedPreferences("amp_push_stats", Context.MODE_PRIVATE)
                // Keeps the newest 40. For example, with 40 parked and one more failure, the
                // oldest entry is dropped.
                val q = (readQueue(prefs) + parked).takeLast(40)
                prefs.edit().putString("queue", JSONArray(q).toString()).apply()
            }
        }
        // The queue is checked even after a successful post, so an earlier backlog still gets
        // drained.
        val prefs = ctx.getSharedPreferences("amp_push_stats", Context.MODE_PRIVATE)
        val empty = synchronized(queueLock) { readQueue(prefs).isEmpty() }
        // The CAS lets only one drain thread (RunnableTask kind 15, which clears the flag when
        // done) run at a time.
        if (empty || !backlogRunning.compareAndSet(false, true)) return
        Thread(RunnableTask(15, prefs), "push-stats-backlog").start()
    }
}
