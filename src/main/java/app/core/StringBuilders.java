/*
 * Static helpers that hand joining to StringConcat and GeneratedHelpers, and copy maps.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** String joining helpers. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * Joins the three in order through StringConcat; a null part comes out as "null".
     */
    public static String concat(String first, String second, String third) {
        return StringConcat.of(first, second, third);
    }

    /** Appends value and end, then returns the text. */
    public static String finish(StringBuilder builder, Object value, char end) {
        return GeneratedHelpers.concat(builder, value, end);
    }

    /** An unmodifiable copy of a field's property map. */
    public static Map copyOf(HashMap properties) {
        // The fresh HashMap detaches the result from later changes to properties.
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
