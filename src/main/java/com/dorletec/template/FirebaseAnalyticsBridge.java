/*
 * Forwards the page's analytics calls to Firebase Analytics, each gated by consentGate, which is
 * asked again on every call and must yield a non-null Boolean. Calls that pass the gate answer
 * {ok: true}. A closed gate answers the consent error that FacebookLoginBridge.err builds, and
 * logEvent answers bad_params when its JSON will not parse. activate and setEnabled also set the
 * SDK's own collection switch, so data stops there too when consent or the user's switch is off.
 * Screen views go through the screens tracker, which turns them back into a logEvent call.
 */
package com.dorletec.template;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActionRunner;
import app.core.Supplier;
import app.core.TrackerClient;

/**
 * AppMint.analytics' Firebase side: events, screen views, user id and properties go to Firebase
 * Analytics while the consent gate is open; setEnabled is the user's in-app switch (the
 * "analytics_enabled" flag of the "appmint_growth" preferences, which the gate reads).
 */
public final class FirebaseAnalyticsBridge {
    public final Context context;
    /**
     * Read with get() and cast to Boolean on every call, so a change in consent applies from the
     * next call on.
     */
    public final Supplier consentGate;
    public final FirebaseAnalytics analytics;
    /** Screen views, as Firebase screen_view events. */
    private final TrackerClient screens = new TrackerClient((event, screen, title, screenClass) ->
            logEvent(event, pairsJson("screen_name", screen, "screen_class", screenClass)));

    public FirebaseAnalyticsBridge(Context context, Supplier consentGate) {
        this.context = context.getApplicationContext();
        this.consentGate = consentGate;
        this.analytics = FirebaseAnalytics.getInstance(this.context);
    }

    /** The app came to the front: collection follows the gate, and app_open is logged. */
    public void activate() {
        // Each activation syncs the SDK switch with the gate again, so a consent change made while
        // the app was away applies on return.
        boolean allowed = (Boolean) consentGate.get();
        analytics.setAnalyticsCollectionEnabled(allowed);
        if (allowed) {
            analytics.logEvent("app_open", new Bundle());
        }
    }

    public void setEnabled(boolean enabled) {
        // The flag is written before the gate is read, so the gate sees the new value; collection
        // is on only when both the switch and the gate allow it.
        context.getSharedPreferences("appmint_growth", Context.MODE_PRIVATE).edit().putBoolean("analytics_enabled", enabled).apply();
        analytics.setAnalyticsCollectionEnabled(enabled && (Boolean) consentGate.get());
    }

    /** Logs name with the page's parameters (JSON: strings, numbers, booleans). */
    public JSONObject logEvent(String name, String paramsJson) {
        // Checked before parsing, so a closed gate answers consent even for malformed parameters.
        if (!(Boolean) consentGate.get()) {
            return FacebookLoginBridge.err("consent");
        }
        try {
            // toBundle throws JSONException for text that is not a JSON object, which is caught
            // below.
            analytics.logEvent(name, toBundle(paramsJson));
            return ok();
        } catch (JSONException e) {
            return FacebookLoginBridge.err("bad_params");
        }
    }

    /** A screen view, recorded through the tracker (ActionRunner kind 2) while the consent gate is open. */
    public JSONObject logScreenView(String screenName, String screenClass) {
        if (!(Boolean) consentGate.get()) {
            return FacebookLoginBridge.err("consent");
        }
        // screenName fills both the screen and the title arguments of the tracker call.
        new ActionRunner(screens, "screen_view", screenName, screenName, screenClass, 2).run();
        return ok();
    }

    /** An empty id clears it. */
    public JSONObject setUserId(String id) {
        if (!(Boolean) consentGate.get()) {
            return FacebookLoginBridge.err("consent");
        }
        // A null id throws here instead of clearing.
        analytics.setUserId(id.isEmpty() ? null : id);
        return ok();
    }

    /** An empty value clears the property. */
    public JSONObject setUserProperty(String name, String value) {
        if (!(Boolean) consentGate.get()) {
            return FacebookLoginBridge.err("consent");
        }
        // A null name or value is not handled here; a null value throws at isEmpty.
        analytics.setUserProperty(name, value.isEmpty() ? null : value);
        return ok();
    }

    static Bundle toBundle(String json) throws JSONException {
        Bundle bundle = new Bundle();
        // Null or empty text means an event with no parameters.
        JSONObject params = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = params.get(key);
            // Every value ends up as a long, double or string; {"paid": true, "n": 3, "v": 2.5}
            // gives paid=1L, n=3L and v=2.5.
            if (value instanceof Boolean) {
                bundle.putLong(key, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                // Any other Number becomes a double.
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else {
                // Strings, nested objects, arrays and JSON null (as the text "null") are stored as
                // strings.
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    private static String pairsJson(String k1, String v1, String k2, String v2) {
        try {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        } catch (JSONException e) {
            // put cannot fail for these string keys and values, so the checked exception is turned
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok() {
        try {
            return new JSONObject().put("ok", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
