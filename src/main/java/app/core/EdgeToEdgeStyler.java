/*
 * Styles the status and navigation bars for edge-to-edge drawing. The content is laid out behind
 * the system bars, and each bar gets a colour chosen by its style's mode and dark flag. An insets
 * controller matched to the API level then sets whether each bar's icons suit a light background.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public class EdgeToEdgeStyler extends BaseBarStyler {
    public EdgeToEdgeStyler(int i) {
        super(i);
    }

    @Override
    public void applyBarStyle(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        Intrinsics.checkNotNullParameter(statusBarStyle, "statusBarStyle");
        Intrinsics.checkNotNullParameter(navigationBarStyle, "navigationBarStyle");
        int i = navigationBarStyle.mode;
        Intrinsics.checkNotNullParameter(window, "window");
        Intrinsics.checkNotNullParameter(view, "view");
        // Lets the content draw behind the system bars instead of being inset by them.
        WindowHelper.setFitsSystemWindows(window, false);
        int i2 = statusBarStyle.mode;
        // Mode 0 makes the bar fully transparent. Any other mode uses the style's dark colour when
        // the bar is dark, or its light colour otherwise.
        if (i2 == 0) {
            window.setStatusBarColor(0);
        } else if (statusBarIsDark) {
            window.setStatusBarColor(statusBarStyle.darkColor);
        } else {
            window.setStatusBarColor(statusBarStyle.lightColor);
        }
        if (i == 0) {
            window.setNavigationBarColor(0);
        } else if (navigationBarIsDark) {
            window.setNavigationBarColor(navigationBarStyle.darkColor);
        } else {
            window.setNavigationBarColor(navigationBarStyle.lightColor);
        }
        ApiCalls.configureWindow(window);
        // The system contrast scrim is enforced only for a transparent navigation bar (mode 0). A
        // coloured bar is left exactly as set.
        window.setNavigationBarContrastEnforced(i == 0);
        int i3 = Build.VERSION.SDK_INT;
        // Chooses the controller by SDK level: 35 and up, 30 to 34, 26 to 29, and a legacy one
        // below 26.
        InsetsController.Impl controller = i3 >= 35 ? new InsetsController.Api35(window, new ViewWrapper(view)) : i3 >= 30 ? new InsetsController.Api30(window, new ViewWrapper(view)) : i3 >= 26 ? new InsetsController.Api26(window, new ViewWrapper(view)) : new InsetsController.Legacy(window, new ViewWrapper(view));
        // "Light" bars mean dark icons, so they are requested only when the bar is not dark.
        controller.setLightStatusBars(!statusBarIsDark);
        controller.setLightNavigationBars(!navigationBarIsDark);
    }
}
