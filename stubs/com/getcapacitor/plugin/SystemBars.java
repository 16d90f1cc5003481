// Stand-in for Capacitor's SystemBars plugin (Capacitor is not served as a Maven package; the
// members are renamed in the files): g pads the web view by the system bars' insets; e answers a
// call setting a bar's style ("StatusBar", "NavigationBar"); f answers a call for a style it does
// not rebuild as not implemented.
package com.getcapacitor.plugin;

import android.view.View;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import app.core.ov0;
import app.core.ql2;

public class SystemBars {
    /** Pads view by the status and navigation bars (types 1 and 2) and hands the insets on. */
    public static ql2 g(SystemBars plugin, View view, ql2 insets) {
        ov0 bars = insets.a_3.f(1 | 2);
        view.setPadding(bars.a, bars.b, bars.c, bars.d);
        return insets;
    }

    public static void f(SystemBars plugin, String style, PluginCall call) {
        call.reject("not implemented");
    }

    /** bar's style ("DARK", "LIGHT" or "DEFAULT") asked: resolves call. */
    public static void e(SystemBars plugin, String style, String bar, PluginCall call) {
        call.resolve(new JSObject());
    }
}
