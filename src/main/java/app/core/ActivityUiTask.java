/*
 * For kind 0, run hands off to a new WebViewActionRunnable of kind 0. This class posts nothing
 * itself, so callers must already be on the UI thread. Other kinds throw IllegalArgumentException.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** Activity work run on the UI thread; kind 0 tells the user a payment is pending. */
public final class ActivityUiTask implements Runnable {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityUiTask(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                new WebViewActionRunnable(0, activity).run();
                return;
            default:
                throw new IllegalArgumentException("no UI task of kind " + kind);
        }
    }
}
