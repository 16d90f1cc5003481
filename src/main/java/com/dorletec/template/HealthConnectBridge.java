/*
 * Holds the activity and the callback through which Health Connect replies reach the page, reports
 * whether the Health Connect SDK can be used, and builds the failure reply. HealthReads answers
 * each request by calling resultCallback with the request id and a JSON reply.
 */
package com.dorletec.template;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.HealthClient;
import app.core.ResultCallback2;

/** The page's Health Connect calls; each answers its request id through resultCallback. */
public final class HealthConnectBridge {
    public static final HealthConnectResultFactory RESULT_FACTORY = new HealthConnectResultFactory();

    public final Activity activity;
    public final ResultCallback2 resultCallback;

    public HealthConnectBridge(Activity activity, ResultCallback2 resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    /** "available", "update-required" or "unavailable". */
    public String availability() {
        // Any status other than the two named ones counts as unavailable.
        switch (HealthClient.Sdk.status(activity)) {
            case HealthClient.Sdk.AVAILABLE:
                return "available";
            case HealthClient.Sdk.UPDATE_REQUIRED:
                return "update-required";
            default:
                return "unavailable";
        }
    }

    /** The bridge's replies. */
    public static final class HealthConnectResultFactory {
        /** A failed call's reply: {ok: false, error: code, message}. */
        public static JSONObject failure(String code, String message) {
            try {
                // put cannot fail for these fixed keys, so the checked exception becomes an
                // unchecked one; a null message leaves the key out.
                return new JSONObject().put("ok", false).put("error", code).put("message", message);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
