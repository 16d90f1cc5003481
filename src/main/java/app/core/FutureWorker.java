/*
 * Holds one final reference to the BaseFuture its result arrives through.
 */
package app.core;

/** A worker whose result arrives through a future; cancelling that future cancels its parts. */
public final class FutureWorker {
    public final BaseFuture resultFuture;

    public FutureWorker(BaseFuture resultFuture) {
        this.resultFuture = resultFuture;
    }
}
