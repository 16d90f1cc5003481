// Stand-in for the Capacitor community keep-awake plugin (not served as a Maven package; its
// operation is a renamed lambda in the files, which does not show which one). It answers its call
// as not implemented, as Capacitor does for a method a platform lacks.
package com.getcapacitor.community.keepawake;

import com.getcapacitor.PluginCall;

public class KeepAwakePlugin {
    public static void d(KeepAwakePlugin plugin, PluginCall call) {
        call.reject("not implemented");
    }
}
