/*
 * Holds the end state of one review request as three public strings and turns it into a JSON
 * object. toJson always writes status but adds code and message only when they are non-null, so an
 * outcome built with both null serialises to status alone.
 */
package com.dorletec.template.review;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How one in-app review request ended: "shown", "quota" (Play ended the flow without a card),
 * or "error" with Play's error name and message.
 */
public final class ReviewOutcome {
    public final String status;
    public final String code;
    public final String message;

    public ReviewOutcome(String status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }

    /**
     * Throws only what JSONObject.put declares; a null status is passed straight to put.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("status", status);
        if (code != null) {
            json.put("code", code);
        }
        if (message != null) {
            json.put("message", message);
        }
        return json;
    }
}
