/*
 * On API 30 (Android 11) and later it calls Window.setDecorFitsSystemWindows. Older versions set
 * or clear two layout flags in the decor view's system UI visibility.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** Window layout calls. */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** Whether the window's content stays clear of the system bars; false lays it out behind them. */
    public static void setFitsSystemWindows(Window window, boolean fits) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(fits);
            return;
        }
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int visibility = decor.getSystemUiVisibility();
        // Only these two bits change; any other visibility flags already set are kept.
        decor.setSystemUiVisibility(fits ? visibility & ~flags : visibility | flags);
    }
}
