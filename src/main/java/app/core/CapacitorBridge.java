package app.core;

import android.webkit.WebView;

import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Map;

/** Capacitor's bridge: the WebView its page runs in, the page's URL and the calls kept alive. */
public final class CapacitorBridge {
    public final WebView webView;
    public final String url;
    /** Calls a plugin keeps for later answers, by callback id. */
    public final Map<String, PluginCall> savedCalls = new HashMap<>();

    public CapacitorBridge(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
