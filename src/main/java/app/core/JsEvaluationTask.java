/*
 * Runnable that evaluates one of two scripts in the activity's WebView, chosen by type. Type 0
 * calls a one-shot callback stored under callbackId in window.__dorleTecAuth with payload as a
 * string argument, then deletes it. Any other type tells the page an ad is unavailable, through
 * window.onAppMintAdUnavailable and an 'appmint:ad-unavailable' CustomEvent. Both paths throw if
 * the activity's webView was never set.
 */
package app.core;

import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import com.dorletec.template.WebViewActivity;

public final class JsEvaluationTask implements Runnable {
    public final int type;
    public final WebViewActivity activity;
    public final String callbackId;
    public final String payload;

    public JsEvaluationTask(int type, WebViewActivity webViewActivity, String callbackId, String payload) {
        this.type = type;
        this.activity = webViewActivity;
        this.callbackId = callbackId;
        this.payload = payload;
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WebView webView = this.activity.webView;
                if (webView != null) {
                    String str = escapeJsString(this.callbackId);
                    // The finally block deletes the callback even if it throws, so each id fires
                    // at most once; if no callback is stored, the script does nothing.
                    webView.evaluateJavascript(DataClassHash.concat("(function(){var cb=window.__dorleTecAuth&&window.__dorleTecAuth['", str, "'];if(cb){try{cb('", escapeJsString(this.payload), "');}finally{delete window.__dorleTecAuth['").append(str).append("'];}}})();").toString(), null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            default:
                WebView webView2 = this.activity.webView;
                if (webView2 != null) {
                    // Here callbackId and payload are pasted into the object literal as raw JS
                    // expressions, such as a number or an already quoted string. Each notification
                    // is wrapped in its own try/catch, so a failing handler does not stop the
                    // event dispatch.
                    webView2.evaluateJavascript(StringUtil.trimIndent("\n                (function() {\n                    var info = { adType: " + this.callbackId + ", reason: " + this.payload + " };\n                    try {\n                        if (typeof window.onAppMintAdUnavailable === 'function') window.onAppMintAdUnavailable(info);\n                    } catch (e) {}\n                    try {\n                        window.dispatchEvent(new CustomEvent('appmint:ad-unavailable', { detail: info }));\n                    } catch (e) {}\n                })();\n                "), null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
        }
    }
}
