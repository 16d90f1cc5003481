/*
 * Sends alarm outcome events to the attached page. When no page is attached, it queues them as a
 * JSON array string under one preference key, and attach later sends them. send and attach lock
 * the same shared instance, so each event is either sent or queued before attach reads the queue.
 * The page is held through a weak reference, so this reference does not keep a closed activity
 * alive.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorletec.template.AlarmScheduler;
import com.dorletec.template.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells the page what became of its alarms (outcomes "snooze", "dismiss", "missed", "error"). An
 * event goes to the page at once when one is loaded ("appmint:alarm" event, onAppMintAlarm
 * callback); otherwise it waits in the reminders' preferences (AlarmScheduler.prefs) until a
 * page attaches.
 */
public final class AlarmEvents {
    /**
     * The single instance whose lock orders send calls against attach.
     */
    public static final AlarmEvents dispatcher = new AlarmEvents();
    public static final String PENDING = "pending_alarm_events";

    /**
     * Starts empty, so events sent before any attach are queued.
     */
    private WeakReference<WebViewActivity> page = new WeakReference<>(null);

    /** The event {id, outcome, source, at, ...extra} for the alarm pageId. */
    public synchronized void send(Context context, String pageId, String outcome, String source, JSONObject extra) {
        try {
            JSONObject event = new JSONObject().put("id", pageId).put("outcome", outcome)
                    .put("source", source).put("at", System.currentTimeMillis());
            if (extra != null) {
                // Extra keys are copied after the fixed ones, so an extra that uses the same name,
                // such as at, overwrites the fixed value.
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    event.put(key, extra.get(key));
                }
            }
            WebViewActivity activity = page.get();
            // A finishing or destroyed activity counts as no page, so the event is queued rather
            // than lost.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.sendToPage("appmint:alarm", "onAppMintAlarm", event.toString());
                return;
            }
            SharedPreferences prefs = AlarmScheduler.prefs(context);
            // Reads the queue, appends the event and writes it back; the lock keeps two sends from
            // losing each other's event.
            JSONArray pending = new JSONArray(prefs.getString(PENDING, "[]"));
            prefs.edit().putString(PENDING, pending.put(event).toString()).apply();
        } catch (Exception e) {
            Log.e("AlarmEvents", "could not tell the page about alarm " + pageId, e);
        }
    }

    /** Makes activity's page the receiver of events and hands it those that waited. */
    public synchronized void attach(WebViewActivity activity) {
        page = new WeakReference<>(activity);
        SharedPreferences prefs = AlarmScheduler.prefs(activity);
        // No key means nothing is queued; returning here also skips a needless editor write.
        if (!prefs.contains(PENDING)) {
            return;
        }
        try {
            JSONArray pending = new JSONArray(prefs.getString(PENDING, "[]"));
            // The key is removed before the events are sent, so the next attach does not send them
            // again.
            prefs.edit().remove(PENDING).apply();
            for (int i = 0; i < pending.length(); i++) {
                activity.sendToPage("appmint:alarm", "onAppMintAlarm", pending.getJSONObject(i).toString());
            }
        } catch (Exception e) {
            // An unreadable queue is dropped as a whole, so it cannot make every later attach
            // fail.
            Log.e("AlarmEvents", "dropped unreadable alarm events", e);
            prefs.edit().remove(PENDING).apply();
        }
    }
}
