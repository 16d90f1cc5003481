/*
 * Dispatches a single argument to one of six WebViewActivity actions, chosen by kind. The actions
 * are: request interception through the delegate client, sending a channel event, three tasks
 * posted with runOnUiThread, and a direct runScript call. Kind 0 returns the delegate's response
 * or null; every other kind returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorletec.template.WebViewActivity;

/**
 * Single-argument callbacks for WebViewActivity, selected by kind.
 */
public final class WebViewCallbacks implements RenderCallback {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewCallbacks(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        WebResourceResponse response = null;
        switch (kind) {
            case 0: {
                // Forwards request interception to the delegate client, if any.
                WebResourceRequest req = (WebResourceRequest) o;
                // With no delegate client, null is returned.
                WebViewClient webViewClient = activity.delegateClient;
                if (webViewClient != null) {
                    WebView webView = activity.webView;
                    // A delegate that is set while webView is still unset throws here instead of
                    // passing null to the delegate.
                    if (webView == null) {
                        Checks.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    response = webViewClient.shouldInterceptRequest(webView, req);
                }
                return response;
            }
            case 1: {
                ChannelEvent event = (ChannelEvent) o;
                activity.eventChannel.send(event, null);
                return UnitValue.INSTANCE;
            }
            case 2: {
                // The argument is unboxed from an Integer, so a null argument fails with
                // NullPointerException.
                int position = (Integer) o;
                activity.runOnUiThread(new IndexedUiTask(activity, position, 1));
                return UnitValue.INSTANCE;
            }
            case 3: {
                Activity host = activity;
                Intent intent = (Intent) o;
                host.runOnUiThread(new DispatchRunnable2(host, 27, intent));
                return UnitValue.INSTANCE;
            }
            case 4: {
                String js = (String) o;
                // Unlike the other UI kinds, this runs the script on the calling thread, without
                // runOnUiThread.
                activity.runScript(js);
                return UnitValue.INSTANCE;
            }
            // Every kind not handled above, not only 5, lands here and must receive a String.
            default: {
                String message = (String) o;
                activity.runOnUiThread(new WebViewTask(activity, message, 0));
                return UnitValue.INSTANCE;
            }
        }
    }
}
