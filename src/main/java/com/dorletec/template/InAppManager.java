/*
 * Keeps the in-app messaging state in static fields shared by the whole app: the activity a
 * message shows in, the message being rendered, the waiting queue and the page listener. show
 * declines while another message is pending or when the id is already stored as shown. Otherwise
 * it records the activity and posts the rendering to the main looper. markShown clears pending and
 * stores the id, which lets showQueued move on to the next message. buildState and emit report the
 * counts to the page.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.ActionRunner;
import app.core.RenderCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows in-app messages one at a time in the current activity. A message that cannot show now
 * (another activity, an overlay up) goes back to the queue; each shows once per install (ids kept
 * in the "appmint_inapp" preferences). Its state goes to stateListener (the page).
 */
public final class InAppManager {
    /**
     * Weak, so the static field does not keep a finished activity alive.
     */
    public static Reference<Activity> activityRef;
    /** The message on its way to the screen. */
    public static InAppMessages.Message pending;
    public static List<InAppMessages.Message> queue = new ArrayList<>();
    public static RenderedMessage current;
    public static RenderCallback stateListener;

    private InAppManager() {
    }

    /** One visit of the app: how many messages it has shown. */
    public static final class Session {
        public int shown;
    }

    /** Shows message in activity now, unless it already showed (then false). */
    public static boolean show(Activity activity, Session session, InAppMessages.Message message) {
        // pending blocks a second message until markShown clears it.
        if (shownIds(activity).contains(message.id) || pending != null) {
            return false;
        }
        activityRef = new WeakReference<>(activity);
        pending = message;
        // Rendering is posted to the main looper, so show returns before the message appears.
        new Handler(Looper.getMainLooper()).post(new ActionRunner(activity, message, message.style, message.entry, session, 1));
        return true;
    }

    /** Shows the first queued message, one that found no place to show before, in activity. */
    public static void showQueued(Activity activity, Session session) {
        if (!queue.isEmpty() && pending == null) {
            // The queue is copied, its head taken, and the rest stored as a new list, so a list
            // handed out earlier is not changed.
            List<InAppMessages.Message> rest = new ArrayList<>(queue);
            show(activity, session, rest.remove(0));
            queue = rest;
        }
    }

    static Set<String> shownIds(Context context) {
        // The returned set is only read here; markShown copies it before adding to it.
        return context.getSharedPreferences("appmint_inapp", Context.MODE_PRIVATE).getStringSet("shown", new HashSet<>());
    }

    /** Records that message showed, so it shows no more. */
    public static void markShown(Activity activity, InAppMessages.Message message) {
        pending = null;
        Set<String> ids = new HashSet<>(shownIds(activity));
        ids.add(message.id);
        // A fresh set is stored, because the instance getStringSet returned is not to be edited.
        activity.getSharedPreferences("appmint_inapp", Context.MODE_PRIVATE).edit().putStringSet("shown", ids).apply();
    }

    /** {showing, shown (this session), queued}; a message showing counts as shown. */
    public static JSONObject buildState(Session session, boolean showing) {
        if (showing) {
            // Each call with showing true adds one, so it must be called once per message shown.
            session.shown++;
        }
        try {
            // queued is the queue's current size; the pending message is not counted.
            return new JSONObject().put("showing", showing).put("shown", session.shown).put("queued", queue.size());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void emit(JSONObject state) {
        // Without a listener the state is dropped.
        if (stateListener != null) {
            stateListener.invoke(state);
        }
    }
}
