/*
 * Forwards to JsonUtils.of, so of("a", 1) gives {"a":1}.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSONObject of one entry. */
public final class JsonObjects {
    private JsonObjects() {
    }

    public static JSONObject of(String key, Object value) throws JSONException {
        return JsonUtils.of(key, value);
    }
}
