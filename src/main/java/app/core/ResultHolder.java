/*
 * A mutable box filled on one thread and read on another; visibility depends on the handoff, as
 * with ReadyCallback's latch.
 */
package app.core;

import java.io.Serializable;
import kotlin.ResultKt;

/** A value handed back from another thread; also Kotlin's Result helpers. */
public final class ResultHolder implements Serializable {
    public Object value;

    /** Kotlin's Result failure holding th. */
    public static Object createFailure(Throwable th) {
        // The returned object represents a failed Kotlin Result; passing it to throwOnFailure
        // throws th again.
        return ResultKt.createFailure(th);
    }

    /** Throws the exception of a failed Result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
