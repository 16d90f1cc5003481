/*
 * Tracks whether the user is idle. onInteraction records each touch and restarts idleTimer on the
 * activity's handler. markIdle flips the idle flag and reports it through idleSink, together with
 * the time since the last touch. Both methods share lastTouchAt and idle, and markIdle only ever
 * reports a change.
 */
package com.dorletec.template;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActivityCallback;
import app.core.ActivityHandler;
import app.core.ActivityListener;

/**
 * The idle watch: with no touch for config idleSeconds the page gets appmint:idle {idle: true},
 * and {idle: false} at the next touch. idleTimer fires the first, activeAgain the second.
 */
public final class CallbackCoordinator {
    public final WebViewActivity activity;
    public final ActivityCallback idleSink;
    public final ActivityListener idleTimer;
    public final ActivityHandler activeAgain;
    public boolean idle;
    public long lastTouchAt = System.currentTimeMillis();

    public CallbackCoordinator(WebViewActivity activity, ActivityCallback idleSink, ActivityListener idleTimer,
            ActivityHandler activeAgain) {
        this.activity = activity;
        this.idleSink = idleSink;
        this.idleTimer = idleTimer;
        this.activeAgain = activeAgain;
    }

    /** A touch of the user: the idle watch starts again (and the page hears the user is back). */
    public void onInteraction() {
        lastTouchAt = System.currentTimeMillis();
        // Removing the pending timer first keeps a single countdown; each touch moves the idle
        // moment to idleSeconds after it, e.g. 30 s after this touch.
        activity.handler.removeCallbacks(idleTimer);
        activity.handler.postDelayed(idleTimer, activity.config.getIdleSeconds() * 1000L);
        // activeAgain is posted rather than run, so it runs after the current touch handling;
        // lastTouchAt is already updated by then.
        if (idle) {
            activity.handler.post(activeAgain);
        }
    }

    public void markIdle(boolean nowIdle) {
        // Only changes are reported, so repeated timer ticks or touches send no duplicate events.
        if (idle == nowIdle) {
            return;
        }
        idle = nowIdle;
        try {
            // idleMs is measured from lastTouchAt, e.g. about 30000 when the watch fires with
            // idleSeconds of 30.
            idleSink.invoke(new JSONObject().put("idle", nowIdle)
                    .put("idleMs", System.currentTimeMillis() - lastTouchAt));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
