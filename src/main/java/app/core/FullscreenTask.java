/*
 * Runnable that sets an activity's screen protection: when fullscreen is true it stores the url as
 * protected and adds FLAG_SECURE to the window, otherwise it clears both.
 */
package app.core;

import android.view.WindowManager;

import com.dorletec.template.WebViewActivity;

public final class FullscreenTask implements Runnable {
    public final WebViewActivity activity;
    public final boolean fullscreen;
    public final String url;

    public FullscreenTask(WebViewActivity activity, String url, boolean fullscreen) {
        this.activity = activity;
        this.fullscreen = fullscreen;
        this.url = url;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        boolean fullscreen = this.fullscreen;
        String url = this.url;
        activity.screenProtected = fullscreen;
        // After this runs, protectedUrl is non-null only while screenProtected is true.
        if (!fullscreen) {
            url = null;
        }
        activity.protectedUrl = url;
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            // 8192 is the value of FLAG_SECURE, so this removes the flag added above.
            activity.getWindow().clearFlags(8192);
        }
    }
}
