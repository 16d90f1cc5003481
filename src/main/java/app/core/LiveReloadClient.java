package app.core;

import android.webkit.WebView;

/**
 * The live-reload side of the developer panel: the WebView that shows the development page, and
 * whether change notices apply (active, not stopped, and not just after connecting).
 */
public final class LiveReloadClient {
    public final WebView webView;
    public final DevPanel panel;
    public volatile boolean stopped;
    public volatile boolean active;
    /** When the client last connected to the development server (ms since the epoch). */
    public volatile long lastConnectAt;

    public LiveReloadClient(WebView webView, DevPanel panel) {
        this.webView = webView;
        this.panel = panel;
    }

    public void showStatus(String text) {
        panel.setStatus(text, false);
    }
}
