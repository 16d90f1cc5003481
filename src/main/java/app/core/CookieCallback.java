/*
 * Handles a WebView ValueCallback with a Boolean result for a DevPanel. It reloads the panel's
 * WebView and shows a short toast on its activity; other kinds do nothing.
 */
package app.core;

import android.webkit.ValueCallback;
import android.widget.Toast;

/** Kind 0: once the cookies are gone (the panel's clear-storage item), reloads the page and says so. */
public final class CookieCallback implements ValueCallback<Boolean> {
    public final int kind;
    public final DevPanel panel;

    public CookieCallback(int kind, DevPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onReceiveValue(Boolean removed) {
        if (kind == 0) {
            panel.webView.reload();
            Toast.makeText(panel.activity, "Cache, storage and cookies cleared", Toast.LENGTH_SHORT).show();
        }
    }
}
