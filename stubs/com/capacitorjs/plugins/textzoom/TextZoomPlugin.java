// Stand-in for Capacitor's TextZoomPlugin (Capacitor is not served as a Maven package): getOnUiThread
// and setOnUiThread are the UI-thread bodies of get and set, on the WebView's text zoom (1.0 is
// 100 %).
package com.capacitorjs.plugins.textzoom;

import android.webkit.WebView;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public final class TextZoomPlugin {
    public final WebView webView;

    public TextZoomPlugin(WebView webView) {
        this.webView = webView;
    }

    /** Answers {value}: the current zoom. */
    public static void getOnUiThread(TextZoomPlugin plugin, PluginCall call) {
        call.resolve(new JSObject().put("value", Double.valueOf(plugin.webView.getSettings().getTextZoom() / 100.0)));
    }

    /** Sets the zoom to the call's value; a call without one is rejected. */
    public static void setOnUiThread(TextZoomPlugin plugin, PluginCall call) {
        double value = call.data.optDouble("value", Double.NaN);
        if (Double.isNaN(value) || value <= 0) {
            call.reject("value must be a positive number");
            return;
        }
        plugin.webView.getSettings().setTextZoom((int) Math.round(value * 100));
        call.resolve(new JSObject());
    }
}
