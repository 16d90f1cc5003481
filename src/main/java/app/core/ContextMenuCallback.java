/*
 * Receives a string result and opens the WebView's context menu only when that string equals
 * "false" and the activity is neither finishing nor destroyed, raising showingContextMenu for the
 * duration of the call.
 */
package app.core;

import android.webkit.ValueCallback;

import com.dorletec.template.WebViewActivity;

public final class ContextMenuCallback implements ValueCallback {
    public final WebViewActivity activity;

    public ContextMenuCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        if (Checks.areEqual(str, "false") && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.showingContextMenu = true;
            // The finally clears the flag again even if showing the menu throws.
            try {
                this.activity.webView.showContextMenu();
            } finally {
                this.activity.showingContextMenu = false;
            }
        }
    }
}
