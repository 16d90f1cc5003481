/*
 * Holds the page's WebView and start URL together with two lookup tables that callers fill:
 * registered plugins keyed by plugin id, and calls kept open for repeated answers keyed by
 * callback id.
 */
package app.core;

import android.webkit.WebView;

import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * The Capacitor bridge of the page: its WebView and start address, the plugins by id, and the
 * kept-alive calls (listeners) by callback id.
 */
public final class CapacitorBridge {
    public final WebView webView;
    public final String url;
    public final Map<String, PluginHandle> plugins = new HashMap<>();
    public final Map<String, PluginCall> savedCalls = new HashMap<>();

    public CapacitorBridge(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
