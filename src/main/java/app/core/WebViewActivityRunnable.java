/*
 * Runnable that performs one of three WebViewActivity UI steps chosen by type. Type 0 removes an
 * overlay view from the overlay container and clears the overlay view, callback and orientation.
 * Type 1 populates a LinearLayout unless the activity is finishing or closing. Any other type
 * finishes a hide fade.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorletec.template.WebViewActivity;

public final class WebViewActivityRunnable implements Runnable {
    public final int type;
    public final WebViewActivity activity;
    public final View view;

    public WebViewActivityRunnable(WebViewActivity webViewActivity, View view, int type) {
        this.type = type;
        this.activity = webViewActivity;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WebViewActivity webViewActivity = this.activity;
                View view = this.view;
                ViewGroup viewGroup = webViewActivity.overlayContainer;
                if (viewGroup != null) {
                    // With no container, removal is skipped but the overlay fields are still
                    // cleared below.
                    viewGroup.removeView(view);
                }
                webViewActivity.overlayView = null;
                webViewActivity.overlayCallback = null;
                webViewActivity.overlayOrientation = null;
                return;
            case 1:
                WebViewActivity webViewActivity2 = this.activity;
                View view2 = this.view;
                // When the activity is finishing or closing, nothing is populated; otherwise the
                // view must be a LinearLayout or the cast throws ClassCastException.
                if (webViewActivity2.isFinishing() || webViewActivity2.isClosing()) {
                    return;
                }
                webViewActivity2.populateLayout((LinearLayout) view2);
                return;
            default:
                WebViewActivity webViewActivity3 = this.activity;
                View view3 = this.view;
                // isHiding is cleared before the alpha check, so it is reset even when the view
                // stays visible.
                webViewActivity3.isHiding = false;
                // Acts only if the fade reached 0: the view is hidden (GONE) and alpha
                // is reset to 1 so the next show is visible. An update deferred during the hide is
                // applied once.
                if (view3.getAlpha() == 0.0f) {
                    view3.setVisibility(View.GONE);
                    view3.setAlpha(1.0f);
                    if (webViewActivity3.updatePending) {
                        webViewActivity3.updatePending = false;
                        webViewActivity3.applyUpdate();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
