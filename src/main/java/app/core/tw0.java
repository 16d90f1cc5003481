/*
 * Forwards to Kotlin's checkNotNullParameter, which throws when value is null and names paramName
 * in the error.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under a short name, as the purchase-query callback calls it. */
public final class tw0 {
    private tw0() {
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
