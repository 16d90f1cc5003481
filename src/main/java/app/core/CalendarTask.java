/*
 * Runs one calendar plugin operation for a plugin call, chosen by an integer action code fixed at
 * construction. Calling invoke passes the stored plugin and call to the matching static
 * CalendarPlugin method and returns its result unchanged.
 */
package app.core;

import com.capacitorjs.plugins.calendar.CalendarPlugin;
import com.getcapacitor.PluginCall;

public final class CalendarTask implements ReceiverFunction {
    public final int action;
    public final PluginCall call;
    public final CalendarPlugin plugin;

    /**
     * Both constructors set the same three fields and differ only in the order of their arguments.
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
        // through to insertCalendar.
        switch (this.action) {
            case 0:
                return CalendarPlugin.readCalendars(this.plugin, this.call);
            case 1:
                return CalendarPlugin.readDefaultCalendar(this.plugin, this.call);
            case 2:
                return CalendarPlugin.insertEvent(this.plugin, this.call);
            case 3:
                return CalendarPlugin.updateEvent(this.plugin, this.call);
            case 4:
                return CalendarPlugin.deleteEvents(this.plugin, this.call);
            case 5:
                return CalendarPlugin.readEventsInRange(this.plugin, this.call);
            // For example, an action of 6 or -1 lands here, so any code outside 0 to 5 inserts a
            // calendar.
            default:
                return CalendarPlugin.insertCalendar(this.plugin, this.call);
        }
    }
}
