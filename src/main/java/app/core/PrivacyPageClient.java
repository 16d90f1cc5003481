/*
 * Intercepts every link in the privacy dialog's WebView. It dismisses the dialog if the holder
 * already has one, opens the URL with an ACTION_VIEW intent, and returns true so the WebView
 * itself never navigates.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorletec.template.WebViewActivity;

/**
 * The privacy policy dialog's page: a link in it closes the dialog (held in dialog, once shown)
 * and opens outside the app.
 */
public final class PrivacyPageClient extends WebViewClient {
    public final ResultHolder dialog;
    public final WebViewActivity activity;

    public PrivacyPageClient(ResultHolder dialog, WebViewActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // The instanceof test also covers a holder that is still empty, because the dialog hasn't
        // been stored yet.
        if (dialog.value instanceof Dialog) {
            ((Dialog) dialog.value).dismiss();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Log.w("WebViewActivity", "no app opens " + uri, e);
        }
        return true;
    }
}
