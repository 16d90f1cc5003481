/*
 * Receives a script's result as text and chooses, for pageName, between a full reload and a status
 * line for a stylesheet-only refresh.
 */
package app.core;

import android.webkit.ValueCallback;

/**
 * Takes how many stylesheet links the swap script refreshed: none means the changed file is not a
 * linked stylesheet, so the whole page reloads.
 */
public final class StylesheetReloadCallback implements ValueCallback<String> {
    public final LiveReloadClient client;
    public final String pageName;

    public StylesheetReloadCallback(LiveReloadClient client, String pageName) {
        this.client = client;
        this.pageName = pageName;
    }

    @Override
    public void onReceiveValue(String count) {
        // A result of "0", the text "null" or a null value all count as nothing refreshed.
        if (count == null || count.equals("0") || count.equals("null")) {
            // Clearing the cache first makes the reload fetch files again rather than reuse cached
            // copies.
            client.webView.clearCache(true);
            client.webView.reload();
            client.showStatus("↻ ".concat(pageName));
        } else {
            client.showStatus("↻ css ".concat(pageName));
        }
    }
}
