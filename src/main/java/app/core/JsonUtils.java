/*
 * Static forwarders: of builds a one-entry object itself, while logJoined and concat pass straight
 * through to LogUtils and StringConcat.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON, logging and string helpers. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** A new JSONObject holding one entry. */
    public static JSONObject of(String key, Object value) throws JSONException {
        // put throws JSONException for a null key or for a number that is not finite, such as NaN.
        return new JSONObject().put(key, value);
    }

    public static void logJoined(String prefix, String message, String tag) {
        LogUtils.logJoined(prefix, message, tag);
    }

    public static String concat(Object... parts) {
        return StringConcat.of(parts);
    }
}
