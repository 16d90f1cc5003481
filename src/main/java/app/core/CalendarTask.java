package app.core;

import com.capacitorjs.plugins.calendar.CalendarPlugin;
import com.getcapacitor.PluginCall;

public final class CalendarTask implements ReceiverFunction {
    public final int action;
    public final PluginCall call;
    public final CalendarPlugin plugin;

    /**
     * Both constructors build the same task; only the parameter order differs.
     */
    public CalendarTask(CalendarPlugin plugin, PluginCall call, int idx) {
        this.action = idx;
        this.plugin = plugin;
        this.call = call;
    }

    public CalendarTask(PluginCall call, CalendarPlugin plugin, int idx) {
        this.action = idx;
        this.call = call;
        this.plugin = plugin;
    }

    // Runs the plugin operation selected by action.
    @Override
    public final Object invoke() {
        // Codes 0 to 5 each select one plugin method. Any other value, negatives included, falls
        // through to E.
        switch (this.action) {
            case 0:
                return CalendarPlugin.J(this.plugin, this.call);
            case 1:
                return CalendarPlugin.e(this.plugin, this.call);
            case 2:
                return CalendarPlugin.C(this.plugin, this.call);
            case 3:
                return CalendarPlugin.h(this.plugin, this.call);
            case 4:
                return CalendarPlugin.x(this.plugin, this.call);
            case 5:
                return CalendarPlugin.G(this.plugin, this.call);
            default:
                return CalendarPlugin.E(this.plugin, this.call);
        }
    }
}
