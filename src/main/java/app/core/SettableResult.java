/*
 * Overrides each setter with a public one that hands on to BaseFuture and returns its answer, so
 * the future's owner can settle it directly.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

/** A BaseFuture its owner settles: with a result, a failure, or the outcome of another future. */
public final class SettableResult<V> extends BaseFuture<V> {
    @Override
    public boolean set(V result) {
        return super.set(result);
    }

    @Override
    public boolean setException(Throwable cause) {
        return super.setException(cause);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> other) {
        return super.setFuture(other);
    }
}
