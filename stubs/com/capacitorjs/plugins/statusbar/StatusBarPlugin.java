// Stand-in for Capacitor's StatusBarPlugin (Capacitor is not served as a Maven package):
// setStyleOnUiThread, showOnUiThread and setOverlaysWebViewOnUiThread are the UI-thread bodies of
// setStyle, show and setOverlaysWebView, done on the activity's window. f is a renamed lambda that
// does not show which setting it applies: it answers its call as not implemented, as Capacitor does
// for a method a platform lacks.
package com.capacitorjs.plugins.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public final class StatusBarPlugin {
    public final Activity activity;

    public StatusBarPlugin(Activity activity) {
        this.activity = activity;
    }

    /** Style "LIGHT" draws dark icons on a light bar; any other style light icons. */
    public static void setStyleOnUiThread(StatusBarPlugin plugin, String style, PluginCall call) {
        View decor = plugin.activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility("LIGHT".equals(style) ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        call.resolve(new JSObject());
    }

    public static void showOnUiThread(StatusBarPlugin plugin, PluginCall call) {
        plugin.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        call.resolve(new JSObject());
    }

    /** With overlay, the page is laid out under the status bar. */
    public static void setOverlaysWebViewOnUiThread(StatusBarPlugin plugin, Boolean overlay, PluginCall call) {
        View decor = plugin.activity.getWindow().getDecorView();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(overlay ? flags | layout : flags & ~layout);
        call.resolve(new JSObject());
    }

    public static void f(StatusBarPlugin plugin, String value, PluginCall call) {
        call.reject("not implemented");
    }
}
