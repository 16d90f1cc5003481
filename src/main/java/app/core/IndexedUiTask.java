/*
 * Scrolls the activity's WebView to a stored position, checking its kind only when run.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** A position applied on the UI thread; kind 1 scrolls the page to that vertical pixel offset. */
public final class IndexedUiTask implements Runnable {
    public final WebViewActivity activity;
    public final int position;
    public final int kind;

    public IndexedUiTask(WebViewActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            // A wrong kind fails here at run time, not when the task is built.
            throw new IllegalArgumentException("no indexed task of kind " + kind);
        }
        // The current horizontal scroll is passed back, so only the vertical offset changes.
        activity.webView.scrollTo(activity.webView.getScrollX(), position);
    }
}
