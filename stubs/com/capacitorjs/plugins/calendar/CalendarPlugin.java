// Stand-in for Capacitor's Calendar plugin (not served as a Maven package; its operations run
// through app.core.CalendarTask): the page's calendar calls do their work on the device calendar
// through CalendarContract, off the main thread, once the app's own permission request got
// READ_CALENDAR (reads) or WRITE_CALENDAR (changes).
package com.capacitorjs.plugins.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.core.CalendarTask;
import app.core.CompatUtils;

import com.dorletec.template.WebViewActivity;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

public class CalendarPlugin {
    private static final String[] CALENDAR_COLUMNS = {CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.IS_PRIMARY};
    private static final String[] EVENT_COLUMNS = {CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.RRULE, CalendarContract.Instances.DURATION};

    public final WebViewActivity context;
    /** The calendar work runs here, one call after another. */
    public final Executor executor = Executors.newSingleThreadExecutor();

    public CalendarPlugin(WebViewActivity context) {
        this.context = context;
    }

    // The page's calls (Capacitor invokes them by name), each a deferred CalendarTask.

    public void listCalendars(PluginCall call) {
        run(call, 0);
    }

    public void getDefaultCalendar(PluginCall call) {
        run(call, 1);
    }

    public void createEvent(PluginCall call) {
        run(call, 2);
    }

    public void modifyEvent(PluginCall call) {
        run(call, 3);
    }

    public void deleteEventsById(PluginCall call) {
        run(call, 4);
    }

    public void listEventsInRange(PluginCall call) {
        run(call, 5);
    }

    public void createCalendar(PluginCall call) {
        run(call, 6);
    }

    private void run(PluginCall call, int operation) {
        CalendarTask task = new CalendarTask(this, call, operation);
        boolean reads = operation == 0 || operation == 1 || operation == 5;
        context.whenAllowed(reads ? Manifest.permission.READ_CALENDAR : Manifest.permission.WRITE_CALENDAR, () -> executor.execute(() -> {
            try {
                task.invoke();
            } catch (SecurityException e) {
                call.reject("Calendar permission was denied", "PERMISSION_DENIED");
            } catch (RuntimeException e) {
                call.reject(String.valueOf(e.getMessage()), "CALENDAR_ERROR");
            }
        }), () -> call.reject("Calendar permission was denied", "PERMISSION_DENIED"));
    }

    /** The calendars: {result: [{id, title, color, isPrimary}]}. */
    public static Object readCalendars(CalendarPlugin plugin, PluginCall call) {
        JSONArray calendars = new JSONArray();
        try (Cursor cursor = resolver(plugin).query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_COLUMNS, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                calendars.put(calendar(cursor));
            }
        }
        call.resolve(new JSObject().put("result", calendars));
        return null;
    }

    /** The primary calendar, else the first: {result: {id, title, color, isPrimary} | null}. */
    public static Object readDefaultCalendar(CalendarPlugin plugin, PluginCall call) {
        JSONObject found = null;
        try (Cursor cursor = resolver(plugin).query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_COLUMNS, null, null, null)) {
            while (cursor != null && cursor.moveToNext() && (found == null || !found.optBoolean("isPrimary"))) {
                JSONObject calendar = calendar(cursor);
                if (found == null || calendar.optBoolean("isPrimary")) {
                    found = calendar;
                }
            }
        }
        call.resolve(new JSObject().put("result", found == null ? JSONObject.NULL : found));
        return null;
    }

    /** Adds the event {title, calendarId, startDate, endDate (ms), isAllDay, location, description, rrule}: {id}. */
    public static Object insertEvent(CalendarPlugin plugin, PluginCall call) {
        if (!call.data.has("startDate")) {
            call.reject("startDate is required");
            return null;
        }
        Uri uri = resolver(plugin).insert(CalendarContract.Events.CONTENT_URI, values(call.data, true));
        call.resolve(new JSObject().put("id", String.valueOf(ContentUris.parseId(uri))));
        return null;
    }

    /** Changes the fields given of the event id. */
    public static Object updateEvent(CalendarPlugin plugin, PluginCall call) {
        String id = call.getString("id");
        if (id == null) {
            call.reject("id is required");
            return null;
        }
        int changed = resolver(plugin).update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(id)),
                values(call.data, false), null, null);
        if (changed == 0) {
            call.reject("no event " + id);
        } else {
            call.resolve(new JSObject());
        }
        return null;
    }

    /** Deletes the events {ids: [...]}: {result: {deleted: [...], failed: [...]}}. */
    public static Object deleteEvents(CalendarPlugin plugin, PluginCall call) {
        JSONArray ids = call.data.optJSONArray("ids");
        JSONArray deleted = new JSONArray();
        JSONArray failed = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.optString(i);
            boolean gone;
            try {
                gone = resolver(plugin).delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(id)), null, null) > 0;
            } catch (NumberFormatException e) {
                gone = false;
            }
            (gone ? deleted : failed).put(id);
        }
        call.resolve(new JSObject().put("result", new JSObject().put("deleted", deleted).put("failed", failed)));
        return null;
    }

    /**
     * The occurrences between startDate and endDate (ms): {result: [{id, title, startDate, endDate,
     * isAllDay, calendarId, location, description, rrule}]}; a repeating event's end comes from its
     * DURATION (RFC 5545).
     */
    public static Object readEventsInRange(CalendarPlugin plugin, PluginCall call) {
        Uri.Builder range = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(range, call.data.optLong("startDate"));
        ContentUris.appendId(range, call.data.optLong("endDate"));
        JSONArray events = new JSONArray();
        try (Cursor cursor = resolver(plugin).query(range.build(), EVENT_COLUMNS, null, null, CalendarContract.Instances.BEGIN + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                long begin = cursor.getLong(2);
                long end = cursor.isNull(3) && !cursor.isNull(9) ? begin + CompatUtils.parseDuration(cursor.getString(9)) : cursor.getLong(3);
                events.put(new JSObject().put("id", cursor.getString(0)).put("title", cursor.getString(1))
                        .put("startDate", (Object) begin).put("endDate", (Object) end).put("isAllDay", (Object) (cursor.getInt(4) == 1))
                        .put("calendarId", cursor.getString(5)).put("location", cursor.getString(6))
                        .put("description", cursor.getString(7)).put("rrule", cursor.getString(8)));
            }
        }
        call.resolve(new JSObject().put("result", events));
        return null;
    }

    /** Adds a calendar of this app {title, color}: {result: id}. */
    public static Object insertCalendar(CalendarPlugin plugin, PluginCall call) {
        String title = call.getString("title");
        if (title == null) {
            call.reject("title is required");
            return null;
        }
        String account = plugin.context.getPackageName();
        Uri asSyncAdapter = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, title);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, title);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, call.data.optInt("color", 0xff2196f3));
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        Uri uri = resolver(plugin).insert(asSyncAdapter, values);
        call.resolve(new JSObject().put("result", String.valueOf(ContentUris.parseId(uri))));
        return null;
    }

    /** A renamed lambda that yields the plugin's value; the files show no use of it: nothing. */
    public static Object t(CalendarPlugin plugin) {
        return null;
    }

    private static ContentResolver resolver(CalendarPlugin plugin) {
        return plugin.context.getContentResolver();
    }

    private static JSONObject calendar(Cursor cursor) {
        return new JSObject().put("id", cursor.getString(0)).put("title", cursor.getString(1))
                .put("color", (Object) cursor.getInt(2)).put("isPrimary", (Object) (cursor.getInt(3) == 1));
    }

    /**
     * The event columns of the fields given. An all-day event spans whole UTC days; a repeating
     * one (rrule) keeps its length as a DURATION instead of an end.
     */
    static ContentValues values(JSONObject data, boolean creating) {
        ContentValues values = new ContentValues();
        if (creating || data.has("calendarId")) {
            values.put(CalendarContract.Events.CALENDAR_ID, data.optLong("calendarId", 1));
        }
        putText(values, data, "title", CalendarContract.Events.TITLE);
        putText(values, data, "location", CalendarContract.Events.EVENT_LOCATION);
        putText(values, data, "description", CalendarContract.Events.DESCRIPTION);
        if (data.has("startDate")) {
            long start = data.optLong("startDate");
            long end = data.optLong("endDate", start + 3_600_000L);
            boolean allDay = data.optBoolean("isAllDay");
            if (allDay) {
                Pair<Long, Long> days = CompatUtils.dayRange(start, end);
                start = days.getFirst();
                end = days.getSecond();
            }
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, allDay ? "UTC" : TimeZone.getDefault().getID());
            String rule = data.optString("rrule", "");
            if (rule.isEmpty()) {
                values.put(CalendarContract.Events.DTEND, end);
            } else {
                values.put(CalendarContract.Events.RRULE, rule);
                values.put(CalendarContract.Events.DURATION, "P" + Math.max(0, (end - start) / 1000) + "S");
            }
        }
        return values;
    }

    private static void putText(ContentValues values, JSONObject data, String key, String column) {
        if (data.has(key)) {
            values.put(column, data.optString(key));
        }
    }
}
