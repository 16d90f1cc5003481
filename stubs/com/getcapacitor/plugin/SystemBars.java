// Stand-in for Capacitor's SystemBars plugin (not served as a Maven package): keeps the style asked
// for each bar ("StatusBar", "NavigationBar") and answers the call.
package com.getcapacitor.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Map;

public class SystemBars {
    public final Map<String, String> styles = new HashMap<>();

    /** Sets bar's style ("DARK", "LIGHT" or "DEFAULT") and resolves call. */
    public static void e(SystemBars plugin, String style, String bar, PluginCall call) {
        plugin.styles.put(bar, style);
        call.resolve(new JSObject());
    }
}
