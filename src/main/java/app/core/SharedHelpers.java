/*
 * Static pass-throughs: a hash step, a logging call to LogUtils, and three field descriptor
 * helpers that go to FieldDescriptors.
 */
package app.core;

import java.util.HashMap;

/** Hash and logging helpers. */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** One step of a data class hash: (hash + value's hash) * multiplier. */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        // Example: with hash 7, multiplier 31 and true, Boolean.hashCode is 1231, so the result is
        // (7 + 1231) * 31 = 38378.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static void logJoined(String prefix, String message, String tag) {
        LogUtils.logJoined(prefix, message, tag);
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    public static HashMap annotated(Class<?> annotation, Object value) {
        // annotated and withField call the same bind with the same arguments.
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap withField(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
