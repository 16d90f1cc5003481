/*
 * Answers the page's check for the text recognition model by asking the package manager whether
 * Play services is installed. The resulting state is sent both to modelEvents and, under the
 * caller's replyId, to reply.
 */
package com.dorletec.template;

import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.WebViewActivityAction;
import app.core.WebViewCallback;

/**
 * Text recognition's page side. The on-device recognizer comes with Google Play services: its
 * model state goes to the page as appmint:ocr-model (modelEvents), and to the asking call (reply).
 */
public final class CallbackFeature {
    public static final String PLAY_SERVICES = "com.google.android.gms";

    public final WebViewActivity activity;
    public final WebViewActivityAction reply;
    public final WebViewCallback modelEvents;

    public CallbackFeature(WebViewActivity activity, WebViewActivityAction reply, WebViewCallback modelEvents) {
        this.activity = activity;
        this.reply = reply;
        this.modelEvents = modelEvents;
    }

    /** "ready" when Play services is installed, else "unavailable". */
    public void checkModel(String replyId) {
        boolean installed;
        try {
            // Only the package's presence is checked, not its version or any model download;
            // getPackageInfo throws NameNotFoundException when the package is absent.
            activity.getPackageManager().getPackageInfo(PLAY_SERVICES, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        try {
            JSONObject state = new JSONObject().put("state", installed ? "ready" : "unavailable");
            modelEvents.invoke(state);
            // The result is a copy of state with ok added, so the event keeps only {state}; e.g.
            // without Play services the reply's result is {state: "unavailable", ok: false}.
            reply.invoke(new JSONObject().put("replyId", replyId).put("result", new JSONObject(state.toString()).put("ok", installed)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
