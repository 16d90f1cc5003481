/*
 * A JSONArray built from the strings of a collection, in its iteration order.
 */
package app.core;

import java.util.Collection;

import org.json.JSONArray;

/** A JSON array of strings. */
public final class JsonStringArray extends JSONArray {
    public JsonStringArray(Collection<String> values) {
        super(values);
    }
}
