/*
 * Receives the completion callback of the Google Mobile Ads initialization for a web view
 * activity. It checks the reported status for null, then posts a DispatchRunnable2 that carries
 * the activity and the status to the activity's UI thread.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorletec.template.WebViewActivity;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public final WebViewActivity activity;

    public InitCompleteListener(WebViewActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initStatus) {
        final Activity activity = this.activity;
        NullChecks.checkParameter(initStatus, "initStatus");
        activity.runOnUiThread(new DispatchRunnable2(activity, 29, initStatus));
    }
}
