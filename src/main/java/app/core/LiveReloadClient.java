/*
 * run is a blocking loop that must run off the UI thread, since it does network I/O. It opens the
 * notice stream, stamps lastConnectAt, then reads lines until the stream ends. For each line it
 * refreshes active from the panel's reload setting and posts a DispatchRunnable2 with the full
 * address to the UI thread. stopped, active and lastConnectAt are volatile, so a write on one
 * thread is seen by readers on other threads.
 */
package app.core;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The live-reload side of the developer panel: the WebView that shows the development page, and
 * whether change notices apply (active: refresh on save is on; not stopped, and not just after
 * connecting). run listens through the relay for the dev server's saved-file notices (GET
 * /livedev, the path of one saved file a line) and hands each to DispatchRunnable2 kind 16.
 */
public final class LiveReloadClient implements Runnable {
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

    @Override
    public void run() {
        // Read once, so a later change of address in the panel does not affect this connection.
        String page = panel.pageAddress();
        try (BufferedReader notices = new BufferedReader(new InputStreamReader(new URL(page + "/livedev").openStream(), StandardCharsets.UTF_8))) {
            // Stamped after the stream opens, so a failed connect leaves the previous time in
            // place.
            lastConnectAt = System.currentTimeMillis();
            for (String path; (path = notices.readLine()) != null; ) {
                // Read again for each notice, so turning refresh on save on or off takes effect
                // with the next saved file.
                active = panel.reloadState.autoRefresh;
                // The line is appended as it is, so a notice "/app.js" gives page + "/app.js"; a
                // line without a leading slash would run into the last part of the address.
                panel.activity.runOnUiThread(new DispatchRunnable2(this, 16, page + path));
            }
        } catch (IOException e) {
            // A server without notices, or a relay that stopped, ends the listening.
        }
    }
}
