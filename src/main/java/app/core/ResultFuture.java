/*
 * Renames CompletableFuture's completion methods; only the first completion counts, and later
 * calls return false and change nothing.
 */
package app.core;

import java.util.concurrent.CompletableFuture;

/** A future completed by whoever holds it: with a value, or with a failure. */
public final class ResultFuture extends CompletableFuture<Object> {
    public final boolean set(Object value) {
        return complete(value);
    }

    public final boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
