package com.dorletec.template;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP requests kept for a later attempt, by id, in the "appmint_work_jobs" preferences; a new
 * request under an id replaces the old one.
 */
public final class WorkJobBridge {
    public static final String PREFS = "appmint_work_jobs";

    private WorkJobBridge() {
    }

    public static void enqueue(Context context, String id, String url, String method, String headersJson, String body) {
        try {
            JSONObject job = new JSONObject().put("url", url).put("method", method)
                    .put("headers", headersJson).put("body", body).put("queuedAt", System.currentTimeMillis());
            SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
            prefs.edit().putString(id, job.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
