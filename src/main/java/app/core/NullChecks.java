/*
 * Forwards to Kotlin's Intrinsics so Java callers raise the same errors Kotlin code does; each
 * paired method behaves identically.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics null checks. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        // Throws NullPointerException when value is null and otherwise does nothing.
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameter(Object value, String paramName) {
        // The message of the thrown exception names paramName, so the null argument can be
        // identified.
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        // Always throws UninitializedPropertyAccessException naming propertyName.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
