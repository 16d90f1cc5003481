// Stand-in for Capacitor's SystemBars plugin (Capacitor is not served as a Maven package; f is
// renamed in the files): padBySystemBars pads the web view by the system bars' insets;
// setStyleOnUiThread is the UI-thread body of setStyle, which answers a call setting a bar's style
// ("StatusBar", "NavigationBar"); f answers a call for a style it does not rebuild as not
// implemented.
package com.getcapacitor.plugin;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public class SystemBars {
    /** Pads view by the status and navigation bars (types 1 and 2) and hands the insets on. */
    public static WindowInsetsCompat padBySystemBars(SystemBars plugin, View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(1 | 2);
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    public static void f(SystemBars plugin, String style, PluginCall call) {
        call.reject("not implemented");
    }

    /** bar's style ("DARK", "LIGHT" or "DEFAULT") asked: resolves call. */
    public static void setStyleOnUiThread(SystemBars plugin, String style, String bar, PluginCall call) {
        // Resolves without changing any bar's appearance, whereas Capacitor sets the bar's light
        // or dark style before resolving.
        call.resolve(new JSObject());
    }
}
