/*
 * Keeps the state of a browser-based Facebook login and sends app events. A login waits in
 * pendingRequest, with its nonce and start time read from the appmint_facebook preferences.
 * handleResult answers it from the redirect's fields, and checkReturn cancels it when no redirect
 * came, using awaitingReturn to tell the two apart. Events wait in unsent and are posted on one
 * background thread until the Graph API accepts them.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.GrowthConfig;
import app.core.RequestContext;
import app.core.ResultCallback;
import app.core.Supplier;
import kotlin.jvm.functions.Function0;

/**
 * AppMint.facebook: Facebook login through the browser (OAuth, the token comes back in the
 * redirect to RETURN_URL), the access token, logout, and Meta app events sent to the Graph API
 * (install, activate_app and the page's events) while the consent gate is open. The Graph API's
 * address is the system property appmint.facebookGraphUrl (https://graph.facebook.com/v21.0 by
 * default).
 */
public final class FacebookLoginBridge {
    public static final List<String> defaultScopes = Arrays.asList("public_profile", "email");
    public static final String RETURN_URL = "https://oauth-return.example/fb-return/";
    /** A login's state is accepted for ten minutes. */
    public static final long STATE_MAX_AGE_MS = 10 * 60 * 1000L;

    public final RequestContext host;
    public final Activity activity;
    public final Context context;
    public final GrowthConfig cfg;
    public final Config config;
    /** Whether tracking may run now (the controller's canTrack). */
    public final Supplier consentGate;
    /** The controller's hook (TaskThunk kind 6). */
    public final Function0<?> controllerHook;
    public final SharedPreferences prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so queued sends run one after another and never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The page's login call waiting for the browser to come back. */
    public ResultCallback pendingRequest;
    /** Set once the redirect came back, so the resume check leaves the login to handleResult. */
    public boolean awaitingReturn;
    public long lastActivateMillis;
    /**
     * Every access locks on this array, because sendEvent and the executor's sendQueuedEvents run
     * on different threads.
     */
    private final JSONArray unsent = new JSONArray();

    public FacebookLoginBridge(RequestContext host, GrowthConfig cfg, Function0<Boolean> canTrack, Function0<?> controllerHook) {
        this.host = host;
        this.activity = host;
        this.context = host.getApplicationContext();
        this.cfg = cfg;
        this.config = new Config(cfg.facebookAppId, cfg.facebookClientToken);
        // canTrack is asked again for each event, so a change of consent applies from the next
        // event on.
        this.consentGate = canTrack::invoke;
        this.controllerHook = controllerHook;
        this.prefs = context.getSharedPreferences("appmint_facebook", Context.MODE_PRIVATE);
    }

    /** The app's Facebook credentials. */
    public static final class Config {
        public final String appId;
        public final String clientToken;

        public Config(String appId, String clientToken) {
            this.appId = appId;
            this.clientToken = clientToken;
        }
    }

    public ResultCallback getPendingCallback() {
        return pendingRequest;
    }

    public void setPendingCallback(ResultCallback callback) {
        pendingRequest = callback;
    }

    /** A failed call's reply: {ok: false, error: code}. */
    public static JSONObject err(String code) {
        try {
            return new JSONObject().put("ok", false).put("error", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OAuth state of a login: the app's package and the login's nonce. */
    public static String buildState(String packageName, String nonce) {
        // e.g. package com.example.app and nonce abc give "com.example.app:abc", which
        // handleResult compares with the redirect's state.
        return packageName + ":" + nonce;
    }

    /**
     * The browser's redirect, as {access_token, expires_in, state} or {error}: the login waiting
     * for it is answered, once. A state that is not this login's, or is too old, is refused.
     */
    public void handleResult(JSONObject result) {
        // Only a waiting login is answered; a second redirect finds pendingRequest empty and is
        // dropped.
        ResultCallback callback = pendingRequest;
        if (callback == null) {
            return;
        }
        // The pending call and the stored nonce are cleared before any check, so a refused state
        // still ends the login and its nonce cannot match again.
        pendingRequest = null;
        awaitingReturn = false;
        String nonce = prefs.getString("pending_nonce", null);
        long at = prefs.getLong("pending_at", 0L);
        prefs.edit().remove("pending_nonce").remove("pending_at").apply();
        try {
            String error = result.optString("error");
            String token = result.optString("access_token");
            if (!error.isEmpty()) {
                // access_denied becomes cancelled and any other error failed; the message is
                // error_description, or the error code when that is absent.
                callback.invoke(err(error.equals("access_denied") ? "cancelled" : "failed").put("message", result.optString("error_description", error)));
            } else if (nonce == null || !buildState(context.getPackageName(), nonce).equals(result.optString("state"))
                    || System.currentTimeMillis() - at > STATE_MAX_AGE_MS) {
                // The state must equal package:nonce and be at most ten minutes old, e.g. a
                // redirect 11 minutes after the nonce was stored is refused even with a token; a
                // missing nonce is refused too.
                callback.invoke(err("bad_state"));
            } else if (token.isEmpty()) {
                callback.invoke(err("failed"));
            } else {
                // expires_in is in seconds, e.g. 3600 gives now plus 3,600,000 ms; a missing
                // expires_in gives now, which accessToken then reports as expired.
                long expires = System.currentTimeMillis() + 1000L * result.optLong("expires_in", 0L);
                prefs.edit().putString("access_token", token).putLong("expires_at", expires).apply();
                callback.invoke(new JSONObject().put("ok", true).put("accessToken", token).put("expiresAt", expires));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After the browser came back (ResumeTask): a login without a redirect was cancelled. */
    public void checkReturn() {
        ResultCallback callback = pendingRequest;
        // A set awaitingReturn means a redirect arrived and handleResult owns the login; otherwise
        // the page hears cancelled and the nonce is dropped.
        if (callback != null && !awaitingReturn) {
            pendingRequest = null;
            prefs.edit().remove("pending_nonce").remove("pending_at").apply();
            callback.invoke(err("cancelled"));
        }
    }

    public void logout() {
        // Only the stored token is removed; a login still waiting is not affected.
        prefs.edit().remove("access_token").remove("expires_at").apply();
    }

    /** The token as {accessToken, expiresAt}, or null when there is none or it expired. */
    public JSONObject accessToken() {
        String token = prefs.getString("access_token", null);
        long expires = prefs.getLong("expires_at", 0L);
        // A token whose expires_at equals now already counts as expired.
        if (token == null || expires <= System.currentTimeMillis()) {
            return null;
        }
        try {
            return new JSONObject().put("accessToken", token).put("expiresAt", expires);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The page's event: name, an optional value to sum, and its parameters (JSON). Answers
     * not_configured without app events, consent while the gate is closed, bad_params.
     */
    public JSONObject logEvent(String name, String valueToSum, String paramsJson) {
        try {
            // Checks run in order: events not configured, then consent closed, then bad JSON or a
            // value that is not a number.
            if (!cfg.hasFacebookEvents()) {
                return err("not_configured");
            }
            if (!(Boolean) consentGate.get()) {
                return err("consent");
            }
            // The page's keys stay, and _eventName, _logTime (in seconds) and _valueToSum are
            // added on top, replacing keys of the same name.
            JSONObject event = paramsJson == null || paramsJson.isEmpty() ? new JSONObject() : new JSONObject(paramsJson);
            event.put("_eventName", name).put("_logTime", System.currentTimeMillis() / 1000);
            if (valueToSum != null && !valueToSum.isEmpty()) {
                // e.g. "4.99" is sent as the number 4.99, while "abc" throws NumberFormatException
                // and answers bad_params.
                event.put("_valueToSum", Double.parseDouble(valueToSum));
            }
            sendEvent(event);
            // ok means the event is queued, not delivered; the post happens later on the executor.
            return new JSONObject().put("ok", true);
        } catch (JSONException | NumberFormatException e) {
            return err("bad_params");
        }
    }

    /** Queues a custom app event; the queue is sent on the executor. */
    public void sendEvent(JSONObject event) {
        synchronized (unsent) {
            unsent.put(event);
        }
        // Each event schedules a send of the whole queue, so events that failed earlier go out
        // with the next one.
        executor.execute(this::sendQueuedEvents);
    }

    /** Sends the queued events (also when the app is paused); failed ones stay queued. */
    public void sendQueuedEvents() {
        JSONArray batch;
        synchronized (unsent) {
            if (unsent.length() == 0) {
                return;
            }
            // The batch is a copy taken under the lock, so events added during the post wait for
            // the next run.
            batch = new JSONArray();
            for (int i = 0; i < unsent.length(); i++) {
                batch.put(unsent.opt(i));
            }
        }
        // The post runs outside the lock, so sendEvent is not held up by the network.
        if (post("CUSTOM_APP_EVENTS", batch)) {
            synchronized (unsent) {
                // Exactly the batch's count is removed from the front, so events queued during the
                // post, which sit behind the batch, stay.
                for (int i = 0; i < batch.length(); i++) {
                    unsent.remove(0);
                }
            }
        }
    }

    /** The install event, once: install_sent is kept once the Graph API took it. */
    public void sendInstall() {
        // Runs post on the caller's thread, unlike sendEvent, so the caller waits on the network.
        if (!prefs.getBoolean("install_sent", false) && post("MOBILE_APP_INSTALL", null)) {
            prefs.edit().putBoolean("install_sent", true).apply();
        }
    }

    /** POSTs one activity to {graph}/{appId}/activities; true when the Graph API took it. */
    boolean post(String activity, JSONArray customEvents) {
        try {
            String base = System.getProperty("appmint.facebookGraphUrl", "https://graph.facebook.com/v21.0");
            // The access token is the app id and client token joined by a bar and URL-encoded.
            StringBuilder body = new StringBuilder("event=").append(activity)
                    .append("&application_tracking_enabled=1&advertiser_tracking_enabled=1")
                    .append("&access_token=").append(URLEncoder.encode(config.appId + "|" + config.clientToken, "UTF-8"));
            if (customEvents != null) {
                // custom_events carries the whole batch as one URL-encoded JSON array.
                body.append("&custom_events=").append(URLEncoder.encode(customEvents.toString(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + config.appId + "/activities").openConnection();
            connection.setRequestMethod("POST");
            // The connect and read phases each wait up to 15 seconds, so one stalled post can hold
            // the single executor thread for tens of seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            // Any 2xx status counts as accepted; other statuses and all exceptions return false,
            // which keeps queued events for the next send.
            return status >= 200 && status < 300;
        } catch (Exception e) {
            Log.w("FacebookEvents", activity + " not sent: " + e.getMessage());
            return false;
        }
    }
}
