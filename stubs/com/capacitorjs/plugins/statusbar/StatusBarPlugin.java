// Stand-in for Capacitor's StatusBar plugin (not served as a Maven package; the member is a
// renamed lambda in the files, which does not show which setting it applies): it answers its call
// as not implemented, as Capacitor does for a method a platform lacks.
package com.capacitorjs.plugins.statusbar;

import com.getcapacitor.PluginCall;

public class StatusBarPlugin {
    public static void f(StatusBarPlugin plugin, String value, PluginCall call) {
        call.reject("not implemented");
    }
}
