/*
 * A single-method receiver of a JSONObject, usable as a lambda.
 */
package app.core;

import org.json.JSONObject;

/** Takes a JSON answer. */
public interface JsonCallback {
    void invoke(JSONObject answer);
}
