/*
 * Starts the mobile ads SDK and hands the completion callback to InitCompleteListener.
 */
package app.core;

import com.dorletec.template.WebViewActivity;
import com.google.android.gms.ads.MobileAds;

/**
 * Kind 4 starts the ads SDK for the activity; when it has started, InitCompleteListener hands over
 * to the activity on the main thread (DispatchRunnable2's init-complete branch).
 */
public final class AdInitTask implements Runnable {
    public final int kind;
    public final WebViewActivity activity;

    public AdInitTask(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set before initialize, because the completion callback may arrive at any
        // time after the call.
        activity.adsInitializing = true;
        MobileAds.initialize(activity, new InitCompleteListener(activity));
    }
}
