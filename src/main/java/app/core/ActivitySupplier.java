/*
 * For kind 5, get reads the activity's webView field on each call, so a WebView created or cleared
 * later shows up on the next call. Any other kind throws IllegalArgumentException.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** The activity's values handed to its helpers; kind 5 gives AdManager the page's WebView (or null). */
public final class ActivitySupplier implements WebViewSupplier {
    public final int kind;
    public final WebViewActivity activity;

    public ActivitySupplier(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 5:
                return activity.webView;
            default:
                throw new IllegalArgumentException("no supplier of kind " + kind);
        }
    }
}
