/*
 * A Runnable that holds an activity, a number and a kind code; run switches on kind to decide what
 * to do with the number on the activity's WebView.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** Applies a number to the page's WebView on the UI thread; kind 0 sets its text zoom in percent. */
public final class IntUiTask implements Runnable {
    public final WebViewActivity activity;
    public final int value;
    public final int kind;

    public IntUiTask(WebViewActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // setTextZoom takes a percentage, so 100 is normal size and 150 makes text half
                // again as large.
                activity.webView.getSettings().setTextZoom(value);
                return;
            default:
                // Any kind other than 0 throws instead of doing nothing.
                throw new IllegalArgumentException("no number task of kind " + kind);
        }
    }
}
