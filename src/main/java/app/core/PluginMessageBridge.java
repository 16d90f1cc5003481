/*
 * Receives plugin messages posted from page JavaScript and forwards them to the Capacitor bridge
 * only when originCheck approves; rejected messages are logged and dropped.
 */
package app.core;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;

public final class PluginMessageBridge {

    public final CapacitorBridge bridge;

    public final PluginHandler handler;

    public final WebViewLambda originCheck;

    public PluginMessageBridge(CapacitorBridge bridge, PluginHandler handler, WebViewLambda originCheck) {
        // Only bridge is null-checked; handler and originCheck are stored as given.
        NullChecks.checkParameterNotNull(bridge, "bridge");
        this.bridge = bridge;
        this.handler = handler;
        this.originCheck = originCheck;
    }

    /**
     * Page script reaches this through the WebView's JavaScript interface, which calls it off the
     * UI thread; originCheck is evaluated again for every message.
     */
    @JavascriptInterface
    public final void postMessage(String jsonStr) throws JSONException {
        NullChecks.checkParameterNotNull(jsonStr, "jsonStr");
        if (((Boolean) this.originCheck.call()).booleanValue()) {
            PluginMessages.dispatch(this.bridge, this.handler, jsonStr);
        } else {
            Log.w("CapacitorHost", "blocked a Capacitor plugin call from a foreign main-frame document");
        }
    }
}
