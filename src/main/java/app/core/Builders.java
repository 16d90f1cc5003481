/*
 * Static forwards to SharedHelpers and FieldDescriptors. tagged and with make the same call, so
 * either name gives the same result.
 */
package app.core;

import java.util.HashMap;

/** Hash helper. */
public final class Builders {
    private Builders() {
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return SharedHelpers.hashBoolean(hash, multiplier, value);
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    public static HashMap describe(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object tagged(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static Object with(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
