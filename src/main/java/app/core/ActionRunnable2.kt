/*
 * Bundles three untyped arguments with an integer task id and, when run, performs one of many
 * unrelated jobs chosen by that id. The jobs include finishing a boot-time restore, opening a
 * database, starting a code scan, ending a view transition, loading ads, loading emoji metadata,
 * starting a sign-in in the browser, converting picked photos, exporting a PDF, fetching a remote
 * image, and opening the document picker. Each branch casts arg1..arg3 to the types it expects and
 * then calls into the objects it was given. Any id that no branch names falls through to the else
 * branch, which shows a prompt.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.ExecutorShutdownCallback
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.community.database.sqlite.CapacitorSQLitePlugin
import com.getcapacitor.plugin.SystemBars
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.dorletec.template.AdManager
import com.dorletec.template.AppMintBootReceiver
import com.dorletec.template.CodeScannerBridge
import com.dorletec.template.FacebookLoginBridge
import com.dorletec.template.PdfExporter
import com.dorletec.template.WebViewActivity
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONObject

/**
 * The class keeps no state of its own beyond its constructor values. The id and the argument types
 * must agree, because the casts in run() throw ClassCastException only when the task runs, not
 * when it is built.
 */
class ActionRunnable2(
    val arg1: Any?, val arg2: Any?, val arg3: Any?,
    val taskId: Int
) : Runnable {

    // File-pick request (task 16); the bridge argument is not used.
    constructor(activity: WebViewActivity, requestId: String, bridge: WebViewActivity.Bridge, types: String) :
        this(activity, requestId, types, 16)

    /**
     * Guards in each branch end that task early with a reply. A negative taskId or one above 16
     * reaches the else branch, not an error.
     */
    override fun run() {
        when (taskId) {
            0 -> kotlin.run {
                val context = arg1 as Context
                val intent = arg2 as Intent
                val result = arg3 as BroadcastReceiver.PendingResult
                try {
                    // afterUpdate is true only for ACTION_MY_PACKAGE_REPLACED, and fromBoot only
                    // for the quick-boot action. Any other action, such as a plain boot-completed,
                    // passes both as false.
                    AppMintBootReceiver.restorer.restore(
                        context.applicationContext,
                        afterUpdate = intent.action == Intent.ACTION_MY_PACKAGE_REPLACED,
                        fromBoot = intent.action == "android.intent.action.QUICKBOOT_POWERON",
                    )
                } catch (e: Exception) {
                    // The failure is logged and swallowed, so a failed restore does not crash the
                    // receiver's work.
                    Log.e("AppMintBootReceiver", "restore failed", e)
                } finally {
                    // finish() sits in finally so the broadcast's pending result is released on
                    // success and failure alike. Without it the system keeps the async receiver
                    // open until its timeout.
                    result.finish()
                }
            }
            1 -> {
                CapacitorSQLitePlugin.openDatabase(
                    arg1 as CapacitorSQLitePlugin,
                    arg2 as String,
                    arg3 as PluginCall
                )
            }
            2 -> {
                val bridge = arg1 as CodeScannerBridge
                val cb = arg2 as String
                val options = arg3 as String
                // Only one scan may be open per bridge. A second request gets a "busy" error on
                // its own callback, and the running scan is left untouched.
                if (bridge.scanning) {
                    bridge.callback(cb, CodeScannerBridge.errorJson("busy", "a scan is already open"))
                    return
                }
                val opts = try {
                    // Blank or whitespace-only options become "{}". Unparseable JSON falls back to
                    // an empty object, so scannerOptions always receives a JSONObject.
                    val raw = options.ifBlank { "{}" }
                    JSONObject(raw)
                } catch (e: Exception) {
                    JSONObject() // malformed options → defaults, never crash
                }
                val client: ScannerClient
                try {
                    // Building the client is wrapped in a Throwable catch. A failure replies
                    // "unavailable" with the throwable's message, or with fixed text when the
                    // message is null.
                    client = ScannerClient(
                        bridge.activity,
                        CodeScannerBridge.scannerOptions(opts)
                    )
                } catch (t: Throwable) {
                    Log.w("CodeScannerBridge", "code scanner client unavailable", t)
                    bridge.callback(
                        cb,
                        CodeScannerBridge.errorJson(
                            "unavailable",
                            t.message ?: "Google Play services is not available"
                        )
                    )
                    return
                }
                // The busy flag is set only after the client exists, so a failed construction
                // leaves the bridge free for the next attempt.
                bridge.scanning = true
                bridge.startScan(client, DispatchCallback(bridge, 3, cb))
            }
            3 -> kotlin.run {
                val container = arg1 as ViewGroup
                val view = arg2 as View
                val listener = arg3 as EffectsController.ViewAnimation
                // The container first releases the view it kept for the running transition. Only
                // then is the effect reported complete to its owning operation.
                container.endViewTransition(view)
                listener.owner.operation.completeEffect(listener)
            }
            4 -> {
                val holder = arg1 as ExecutorHolder
                val runnable = arg2 as Runnable
                val token = arg3 as ListenableTask.Runner
                // This branch only hands off: the runnable and token are wrapped as TaskRunnable
                // task 10 and queued on the holder's executor.
                holder.executor.execute(TaskRunnable(runnable, 10, token))
            }
            5 -> {
                val manager = arg1 as AdManager
                val type = arg2 as String
                val callbackId = arg3 as String?
                val reason = manager.blockReason(type)
                val loading = manager.loadingTypes
                val result = manager.resultSink
                val activity = manager.activity
                if (reason != null) {
                    callbackId?.let { result(it, AdManager.failureJson(reason, null)) }
                    return
                }
                if (type == "banner" || type == "mrec") {
                    // banners are a view, not a fetch — they load through attach()
                    callbackId?.let {
                        result(it, AdManager.failureJson("use_slot", "banners load through AppMintAds.banner.attach(element)"))
                    }
                    return
                }
                // An interstitial also counts as ready whenever an InterstitialAd object is held,
                // even if isReady says otherwise.
                if (manager.isReady(type) || (type == "interstitial" && manager.interstitialAd != null)) {
                    callbackId?.let { result(it, JSONObject().put("ok", true).put("cached", true)) }
                    return
                }
                // Queue the caller for this ad type.
                if (callbackId != null) {
                    // Callers queue per type before the in-flight check, so concurrent requests
                    // share one load. For example, ("rewarded", "a") starts a load, and
                    // ("rewarded", "b") arriving before it ends is queued and returns at the next
                    // line. A null callbackId still triggers loading but gets no reply.
                    manager.pendingCallbacks.getOrPut(type) { mutableListOf() }.add(callbackId)
                }
                if (loading.contains(type)) return
                // The type is marked as loading and a "loading" event is emitted before the SDK
                // call starts.
                loading.add(type)
                manager.eventSink(AdManager.eventJson(type, "loading", null))
                // Every type that gets this far must have an ad unit id, or the !! throws
                // NullPointerException.
                val unit = manager.getAdUnitId(type)!!
                val req = AdRequest.Builder().build()
                // Each ad format uses its own SDK load call and callback class, and each callback
                // gets the manager and type.
                when (type) {
                    "rewarded" ->
                        RewardedAd.load(activity, unit, req, RewardedLoadCallback(manager, type))
                    "interstitial" ->
                        InterstitialAd.load(activity, unit, req, InterstitialLoadCallback(manager, type))
                    "app_open" ->
                        AppOpenAd.load(activity, unit, req, AppOpenLoadCallback(manager, type))
                    "rewarded_interstitial" ->
                        RewardedInterstitialAd.load(activity, unit, req, RewardedInterstitialLoadCallback(manager, type))
                }
            }
            6 -> {
                val initializer = arg1 as EmojiCompatInitializer.BackgroundDefaultLoader
                val loaderCallback = arg2 as EmojiCompat.MetadataRepoLoaderCallback
                val executor = arg3 as ThreadPoolExecutor
                try {
                    // A null config means no font provider exists. It is turned into an exception
                    // so the same failure path below handles it.
                    val instance = DefaultEmojiCompatConfig.create(initializer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = instance.metadataRepoLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                    // The executor is assigned under the loader's own lock so the loader's other
                    // code sees it consistently.
                    synchronized(loader.lock) { loader.executor = executor }
                    instance.metadataRepoLoader.load(ExecutorShutdownCallback(loaderCallback, executor))
                } catch (t: Throwable) {
                    // On any failure the loader callback is told, and the executor is shut down so
                    // its worker threads can end.
                    loaderCallback.onFailed(t)
                    executor.shutdown()
                }
            }
            7 -> {
                val service = arg1 as IntentTaskService
                val intent = arg2 as Intent
                val lock = arg3 as CompletionSignal
                try {
                    service.handleIntent(intent)
                } finally {
                    // setResult runs in finally, so anything waiting on the signal is released
                    // even if handleIntent throws. The exception still propagates out of run().
                    lock.setResult(null)
                }
            }
            8 -> kotlin.run {
                val bridge = arg1 as FacebookLoginBridge
                val callbackId = arg2 as ResultCallback
                val scopes = arg3 as String
                // Only one sign-in may be in flight. A second caller gets "busy" at once, and the
                // pending one is not disturbed.
                if (bridge.pendingCallback != null) {
                    // a sign-in is already in flight
                    callbackId(FacebookLoginBridge.err("busy"))
                    return@run
                }
                // 32-hex nonce as the CSRF `state`.
                val nonce = kotlin
                    .run {
                        // The 16 random bytes become 32 lowercase hex characters. Each byte gives
                        // exactly two characters, so -1 formats as "ff" and 10 as "0a".
                        val b = ByteArray(16)
                        SecureRandom().nextBytes(b)
                        b.joinToString("") { "%02x".format(it) }
                    }
                // The nonce and its creation time are written to preferences before the browser
                // opens, so they persist outside this call.
                bridge.prefs.edit()
                    .putString("pending_nonce", nonce)
                    .putLong("pending_at", System.currentTimeMillis())
                    .apply()
                val actualAppId = bridge.config.appId
                val actualState = FacebookLoginBridge.buildState(bridge.context.packageName, nonce)
                // Scopes may be separated by commas, spaces or semicolons; blanks and repeats are
                // dropped. For example, "email, public_profile;email" yields [email,
                // public_profile]. An empty result uses the default scopes.
                val requestedScopes = scopes
                    .split(',', ' ', ';')
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                    .ifEmpty { FacebookLoginBridge.defaultScopes }
                // Every parameter value is URL-encoded. The scope list is joined with commas
                // first, so those commas are encoded too.
                val url = StringBuilder("https://www.facebook.com/v21.0/dialog/oauth")
                    .append("?client_id=").append(URLEncoder.encode(actualAppId, "UTF-8"))
                    .append("&redirect_uri=").append(URLEncoder.encode("https://oauth-return.example/fb-return/", "UTF-8"))
                    .append("&state=").append(URLEncoder.encode(actualState, "UTF-8"))
                    .append("&response_type=token")
                    .append("&scope=")
                    .append(URLEncoder.encode(requestedScopes.joinToString(","), "UTF-8"))
                    .toString()
                try {
                    // The callback is stored before the launch so that overlapping requests see
                    // "busy". If launching fails it is cleared again, and the caller gets "failed"
                    // with the exception message.
                    bridge.pendingCallback = callbackId
                    bridge.awaitingReturn = false
                    val tab = BrowserTab.Builder().build()
                    val intent = tab.intent
                    intent.data = Uri.parse(url)
                    bridge.activity.startActivity(intent, tab.startOptions)
                } catch (e: Exception) {
                    bridge.pendingCallback = null
                    callbackId(
                        FacebookLoginBridge.err("failed")
                            .put(
                                "message",
                                "no browser to open Facebook: ${e.message}",
                            ),
                    )
                }
            }
            9 -> kotlin.run {
                val source = arg1 as PhotoProcessor
                val uris = arg2 as List<Uri>
                val call = arg3 as PluginCall
                val result = JSObject()
                val photos = PhotoArray()
                // The first photo whose "error" is non-empty, or that may not be read, rejects the
                // whole call and stops; nothing partial is resolved.
                for (uri in uris) {
                    // Only SecurityException is caught per item. Any other exception from
                    // toJsObject leaves run() without resolving or rejecting the call.
                    try {
                        val photo = source.toJsObject(uri)
                        val error = photo.getString("error")
                        if (error == null || error.isEmpty()) {
                            photos.put(photo)
                        } else {
                            call.reject(photo.getString("error")!!)
                            return@run // early exit
                        }
                    } catch (e: SecurityException) {
                        call.reject("SecurityException")
                        return@run
                    }
                }
                // The call resolves only after every URI converted cleanly. An empty URI list
                // resolves with an empty photos array.
                result.put("photos", photos)
                call.resolve(result)
            }
            10 -> {
                val exporter = arg1 as PdfExporter
                val optionsRaw = arg2 as String
                val callbackId = arg3 as String
                // parse receives the callbackId. A null result ends the task here without any
                // further reply from this branch.
                val options = exporter.parse(optionsRaw, callbackId)
                    ?: return
                val wv = exporter.webViewSource.current() as WebView?
                if (wv == null) {
                    // With no current WebView the export is refused with a "failed" reply, not
                    // retried.
                    exporter.reply(callbackId, PdfExporter.failure("failed", "the page is not ready"))
                    return
                }
                // The export is always run with scripts enabled.
                exporter.export(wv, options, callbackId, scripts = true)
            }
            11 -> {
                // Hands the processor and both result codes to the processor's static shutdown
                // completion step.
                SimpleLogRecordProcessor.endShutdown(
                    arg1 as SimpleLogRecordProcessor,
                    arg2 as CompletableResultCode,
                    arg3 as CompletableResultCode
                )
            }
            12 -> {
                // Passes the three result codes to the span processor's static step that completes
                // flush and shutdown together.
                SimpleSpanProcessor.endFlushAndShutdown(
                    arg1 as CompletableResultCode,
                    arg2 as CompletableResultCode,
                    arg3 as CompletableResultCode
                )
            }
            13 -> {
                StatusBarPlugin.f(arg1 as StatusBarPlugin, arg2 as String, arg3 as PluginCall)
            }
            14 -> {
                SystemBars.f(arg1 as SystemBars, arg2 as String, arg3 as PluginCall)
            }
            15 -> kotlin.run {
                val activity = arg1 as WebViewActivity
                val imageUrl = arg2 as String
                val callback = arg3 as RenderCallback<Any?, Any?>
                var bitmap: Bitmap? = null
                try {
                    val dir = File(activity.filesDir, "remote_update")
                    dir.mkdirs()
                    // The cache name comes from the URL's hashCode, with '-' replaced so negative
                    // hashes stay readable. For example, a hash of -123 gives "img_n123".
                    val file = File(dir, "img_" + imageUrl.hashCode().toString().replace('-', 'n'))
                    // Only a non-empty cached file is reused; a missing or zero-length file
                    // triggers a fresh download.
                    val bytes = if (file.exists() && file.length() > 0L) {
                        file.readBytes()
                    } else {
                        // The connection gets a 10 s connect timeout and a 20 s read timeout, in
                        // milliseconds.
                        val conn = (URL(imageUrl).openConnection() as HttpURLConnection).apply {
                            connectTimeout = 10000; readTimeout = 20000
                        }
                        val data = conn.inputStream.use { it.readBytes() }
                        conn.disconnect()
                        // images above 4 MiB are neither cached nor shown
                        if (data.size > 4 * 1024 * 1024) null else {
                            // Downloads up to 4,194,304 bytes are saved to the cache and used.
                            // Larger ones yield null, so nothing is decoded.
                            file.writeBytes(data); data
                        }
                    }
                    if (bytes != null) {
                        // decodeByteArray gives null for bytes it cannot decode, so bitmap may
                        // stay null even with data.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                } catch (e: Exception) {
                    Log.w("RemoteUpdate", "maintenance image failed: ${e.message}")
                }
                // After success or a caught exception, the callback is posted to the UI thread as
                // CallbackRunnable task 17, with the bitmap or null.
                activity.runOnUiThread(CallbackRunnable(callback, 17, bitmap))
            }
            // Open the system document picker; only one pick may be in flight,
            // a second request gets an explicit "busy" reply.
            16 -> kotlin.run {
                val activity = arg1 as WebViewActivity
                val id = arg2 as String
                val types = arg3 as String
                if (activity.pendingRequest != null) {
                    activity.finishPick(false, null, id, "busy")
                    return@run
                }
                // The slot is claimed before the picker launches, so a request arriving meanwhile
                // gets "busy".
                activity.pendingRequest = id
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    // A blank types string means any MIME type.
                    type = types.ifBlank { "*/*" }
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    // The intent requests read, write and persistable URI grants on the chosen
                    // document.
                    addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    )
                }
                // A launch failure is caught, the slot is freed first so later picks work, and the
                // caller gets "no-picker".
                kotlin.runCatching { activity.picker.launch(intent, null) }.onFailure {
                    // The picker could not be launched: free the slot and report it.
                    activity.pendingRequest = null
                    activity.finishPick(false, null, id, "no-picker")
                }
            }
            else -> {
                val wv = arg1 as WebViewActivity
                val messageId = arg2 as String
                val payload = arg3 as JSONObject
                // optString yields an empty string for a missing key, so absent title or subtitle
                // fields reach showPrompt as "".
                val title = payload.optString("title")
                val message = payload.optString("subtitle")
                WebViewActivity.showPrompt(wv, messageId, title, message, payload)
            }
        }
    }
}
