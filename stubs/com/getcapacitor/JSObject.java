// Stand-in for com.getcapacitor.JSObject (Capacitor, not served as a Maven package): a JSONObject
// whose put returns the JSObject and whose put and getString throw no checked exception.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject() {
    }

    /** The object of the JSON text json. */
    public JSObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSObject put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** The string at key, or null when there is none. */
    @Override
    public String getString(String key) {
        // A value that is not a string gives null here, while Capacitor's JSObject returns a
        // number such as 5 as the text 5.
        Object value = opt(key);
        return value instanceof String ? (String) value : null;
    }
}
