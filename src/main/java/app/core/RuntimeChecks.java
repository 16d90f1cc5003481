/*
 * Static wrappers over Kotlin's Intrinsics.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics checks. */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static boolean equal(Object first, Object second) {
        // Null-safe: two nulls are equal, while one null and one value are not.
        return Intrinsics.areEqual(first, second);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Always throws, so code after a call to it never runs.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
