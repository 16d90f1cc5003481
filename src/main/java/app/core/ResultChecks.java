/*
 * Static access to Kotlin's throwOnFailure; a successful Result passes through without effect.
 */
package app.core;

import kotlin.ResultKt;

/** Kotlin's Result checks. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception of a failed Result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
