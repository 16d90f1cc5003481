/*
 * A Runnable bound to a WebViewActivity and one string, with kind choosing what happens to that
 * string. It can report a purchase error, confirm an NFC write, run or queue a script, abort a
 * matching speech request, or reply ok to a request id. The branches read and change the
 * activity's fields directly. An unset config or webView raises an uninitialized-property
 * exception, and anything thrown leaves run() through rethrow unchanged.
 */
package app.core;

import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.dorletec.template.AppConfig;
import com.dorletec.template.SpeechRecognitionPlugin;
import com.dorletec.template.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

// Task kinds: 0 purchase error, 1 NFC written, 2 run script, 3 abort speech recognition, others reply ok.
public final class WebViewTask implements Runnable {
    public final int kind;
    public final WebViewActivity activity;
    /**
     * Per kind, data is the error message, the written text, the script, or a request id. The
     * request id serves both for aborting speech and for the ok reply.
     */
    public final String data;

    /**
     * The argument order is activity, data, kind, which differs from the order of the fields.
     */
    public WebViewTask(WebViewActivity activity, String data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0: {
                    WebViewActivity activity = this.activity;
                    String errorMessage = data;
                    Toast.makeText(activity, UiString.PURCHASE_UNAVAILABLE.text(),
                            Toast.LENGTH_LONG).show();
                    Log.w("WebViewActivity", "Purchase flow error: " + errorMessage);
                    AppConfig config = activity.config;
                    if (config == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("config");
                        throw null;
                    }
                    // The toast and log entry always appear; the error is reported to the activity
                    // only when config.reportPurchaseErrors is true.
                    if (config.reportPurchaseErrors) {
                        String itemId = "";
                        // The error kind is "not_found" when the message contains "Product not
                        // found"; otherwise it is "billing_error".
                        String errorKind = StringOps.contains(errorMessage, "Product not found", false)
                                ? "not_found" : "billing_error";
                        // The item id is the first single-quoted text, so "Item 'pro' missing"
                        // yields "pro". Without quotes, the item id stays as the empty string.
                        RegexMatch match = RegexPattern.find(new RegexPattern("'([^']+)'"), errorMessage);
                        if (match != null) {
                            String group = (String) ((RegexMatch.Groups) match.groups()).get(1);
                            if (group != null) itemId = group;
                        }
                        activity.reportPurchaseError(itemId, errorKind);
                    }
                    return;
                }
                case 1: {
                    WebViewActivity activity = this.activity;
                    String text = data;
                    Toast.makeText(activity, "✅ ".concat(UiString.NFC_WRITTEN.text()),
                            Toast.LENGTH_SHORT).show();
                    // The written text is forwarded to onNfcWritten along with two empty strings.
                    activity.onNfcWritten(text, "", "");
                    return;
                }
                case 2: {
                    WebViewActivity activity = this.activity;
                    String script = data;
                    // Once the page has loaded, the script is evaluated immediately with no result
                    // callback. Before that, it is added to pendingScripts instead.
                    if (activity.pageLoaded) {
                        WebView webView = activity.webView;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("webView");
                            throw null;
                        }
                        webView.evaluateJavascript(script, null);
                    } else {
                        activity.pendingScripts.add(script);
                    }
                    return;
                }
                case 3: {
                    WebViewActivity activity = this.activity;
                    String requestId = data;
                    SpeechRecognitionPlugin speechRecognitionPlugin = activity.getSpeechPlugin();
                    speechRecognitionPlugin.getClass();
                    SpeechRecognitionPlugin.SpeechRequest speechRequest = speechRecognitionPlugin.pendingRequest;
                    if (speechRequest != null) {
                        // A pending request is aborted only if its id equals data. It is cleared
                        // and sent an error event of {"error":"aborted"} followed by an "end"
                        // status, and the active request is then left alone.
                        if (!speechRequest.requestId.equals(requestId)) {
                            speechRequest = null;
                        }
                        if (speechRequest != null) {
                            speechRecognitionPlugin.pendingRequest = null;
                            JSONObject error = new JSONObject().put("error", "aborted");
                            Intrinsics.checkNotNullExpressionValue(error, "put(...)");
                            speechRecognitionPlugin.dispatchEvent(speechRequest, "error", error);
                            SpeechRecognitionPlugin.sendStatus(speechRecognitionPlugin, speechRequest, "end");
                            return;
                        }
                    }
                    // With no matching pending request, an active request with the same id is
                    // passed to abort(). Any other id is ignored.
                    if (speechRecognitionPlugin.activeRequest != null) {
                        SpeechRecognitionPlugin.SpeechRequest activeRequest =
                                speechRecognitionPlugin.activeRequest.requestId.equals(requestId)
                                        ? speechRecognitionPlugin.activeRequest : null;
                        if (activeRequest != null) {
                            speechRecognitionPlugin.abort(activeRequest);
                            return;
                        }
                        return;
                    }
                    return;
                }
                default: {
                    WebViewActivity activity = this.activity;
                    String data = this.data;
                    AppConfig config = activity.config;
                    if (config == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("config");
                        throw null;
                    }
                    // Stats are tracked only when statsEnabled is true, but the {"ok":true} reply
                    // is always sent for the request id held in data.
                    if (config.statsEnabled) {
                        ((StatsHelper) activity.statsHelper.getValue()).track();
                    }
                    JSONObject result = new JSONObject().put("ok", true);
                    Intrinsics.checkNotNullExpressionValue(result, "put(...)");
                    activity.sendResult(data, result);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally, so this throw only completes the statement, and the
            // original throwable is what propagates.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones such as JSONException, unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
