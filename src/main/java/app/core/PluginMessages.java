/*
 * Routes one page message to a plugin and formats the reply. dispatch parses the JSON, builds a
 * PluginCall whose reply lambda calls answer, and posts the plugin method onto the handler's
 * thread. answer turns the reply into a fromNative script and posts it to the WebView. A message
 * missing callbackId, pluginId or methodName throws JSONException from getString.
 */
package app.core;

import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's Capacitor messages: {callbackId, pluginId, methodName, options}. The named plugin's
 * method runs on the plugin thread, and its outcome goes back to the page through
 * window.Capacitor.fromNative({callbackId, pluginId, methodName, success, data | error}).
 */
public final class PluginMessages {
    private PluginMessages() {
    }

    public static void dispatch(CapacitorBridge bridge, PluginHandler handler, String json) throws JSONException {
        JSONObject message = new JSONObject(json);
        String callbackId = message.getString("callbackId");
        String pluginId = message.getString("pluginId");
        String methodName = message.getString("methodName");
        // A one-slot array lets the reply lambda read the call's errorCode, even though the call
        // is created after the lambda.
        PluginCall[] calls = new PluginCall[1];
        JSONObject options = message.optJSONObject("options");
        // Missing options become an empty object, so the plugin always sees a JSObject.
        PluginCall call = new PluginCall(callbackId, new JSObject(options == null ? "{}" : options.toString()), (id, data, error) -> answer(bridge, id, pluginId, methodName, data, error, calls[0].errorCode));
        calls[0] = call;
        PluginHandle handle = bridge.plugins.get(pluginId);
        if (handle == null) {
            Log.w("CapacitorHost", "no plugin " + pluginId);
            // An unknown pluginId ends here with a rejection coded UNIMPLEMENTED; nothing is
            // posted to the handler.
            call.reject(pluginId + " is not implemented on Android", "UNIMPLEMENTED");
            return;
        }
        handler.post(new TaskRunner(handle, methodName, call, bridge, 1));
    }

    static void answer(CapacitorBridge bridge, String callbackId, String pluginId, String methodName, JSObject data, String error, String code) {
        try {
            JSONObject result = new JSONObject().put("callbackId", callbackId).put("pluginId", pluginId)
                    .put("methodName", methodName).put("success", error == null);
            // success is true exactly when error is null; a successful reply with null data is
            // sent as {}.
            if (error == null) {
                result.put("data", data == null ? new JSONObject() : data);
            } else {
                // putOpt leaves code out when it is null.
                result.put("error", new JSONObject().put("message", error).putOpt("code", code));
            }
            String script = "window.Capacitor.fromNative(" + result + ")";
            // The script is posted to the WebView's own thread, since the reply may arrive on the
            // plugin thread.
            bridge.webView.post(new DispatchTask2(bridge, script, null, 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
