/*
 * Binds to the main looper in its constructor, so anything posted to an instance runs on the main
 * thread, whatever thread created it. kind and activity are fixed at construction.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.dorletec.template.WebViewActivity;

/** The activity's main-thread handler, as its helpers post to it. */
public final class WebViewHandler extends Handler {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewHandler(int kind, WebViewActivity activity) {
        super(Looper.getMainLooper());
        this.kind = kind;
        this.activity = activity;
    }
}
