/*
 * A callback that fills the given JSONObject in place and may throw JSONException from put.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds fields to a JSON object being built. */
public interface JsonBlock {
    void invoke(JSONObject object) throws JSONException;
}
