// Stand-in for Capacitor's Calendar plugin (not served as a Maven package; its methods are renamed
// in the files). The device calendar is not rebuilt: each renamed operation answers its call as
// not implemented, as Capacitor does for a method a platform lacks.
package com.capacitorjs.plugins.calendar;

import com.getcapacitor.PluginCall;

public class CalendarPlugin {
    static Object unimplemented(PluginCall call) {
        call.reject("not implemented");
        return null;
    }

    public static Object J(CalendarPlugin plugin, PluginCall call) {
        return unimplemented(call);
    }

    public static Object e(CalendarPlugin plugin, PluginCall call) {
        return unimplemented(call);
    }

    public static Object C(CalendarPlugin plugin, PluginCall call) {
        return unimplemented(call);
    }

    public static Object h(CalendarPlugin plugin, PluginCall call) {
        return unimplemented(call);
    }

    public static Object x(CalendarPlugin plugin, PluginCall call) {
        return unimplemented(call);
    }

    public static Object G(CalendarPlugin plugin, PluginCall call) {
        return unimplemented(call);
    }

    public static Object E(CalendarPlugin plugin, PluginCall call) {
        return unimplemented(call);
    }

    /** A renamed lambda that yields the plugin's value; the calendar is not rebuilt: nothing. */
    public static Object t(CalendarPlugin plugin) {
        return null;
    }
}
