/*
 * Destroys the held WebView whenever the dialog this listener is registered on is dismissed; the
 * view must not be used afterwards.
 */
package app.core;

import android.content.DialogInterface;
import android.webkit.WebView;

public final class WebViewDismissListener implements DialogInterface.OnDismissListener {
    public final WebView webView;

    public WebViewDismissListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.webView.destroy();
    }
}
