// Stand-in for the Capacitor community SQLite plugin (not served as a Maven package; its
// operations are renamed lambdas in the files, whose operation they run the files do not show).
// Each answers its call as not implemented, as Capacitor does for a method a platform lacks.
package com.getcapacitor.community.database.sqlite;

import com.getcapacitor.PluginCall;

public class CapacitorSQLitePlugin {
    public static void c(CapacitorSQLitePlugin plugin, PluginCall call) {
        call.reject("not implemented");
    }

    public static void d(CapacitorSQLitePlugin plugin, PluginCall call) {
        call.reject("not implemented");
    }

    public static void f(CapacitorSQLitePlugin plugin, String name, PluginCall call) {
        call.reject("not implemented");
    }
}
