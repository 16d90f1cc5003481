/*
 * Static helpers. concat appends StringConcat.of(parts) to a builder and returns all of its text,
 * and entry hands an annotation class and value to FieldDescriptors.bind.
 */
package app.core;

import java.util.HashMap;

/** String joining helpers. */
public final class GeneratedHelpers {
    private GeneratedHelpers() {
    }

    /** Appends the parts to builder and returns its text. */
    public static String concat(StringBuilder builder, Object... parts) {
        // Any text already in builder stays at the front of the result.
        return builder.append(StringConcat.of(parts)).toString();
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    public static HashMap entry(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
