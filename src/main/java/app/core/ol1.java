package app.core;

import android.net.Uri;
import android.webkit.WebView;

/** Receives the page's web messages (AndroidX WebMessageListener under a short name). */
public interface ol1 {
    void a(WebView webView, yh1 message, Uri origin, boolean isMainFrame, wx0 replyProxy);
}
