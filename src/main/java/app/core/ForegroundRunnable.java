/*
 * Pairs the result the owner waits on with the worker whose foreground information is asked for.
 * It only holds the two and does no work itself.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Gets a worker's foreground information before it runs (WorkManager's WorkForegroundRunnable):
 * future is the owner's result, worker the worker asked.
 */
public final class ForegroundRunnable {
    public final SettableResult<Object> future;
    public final Worker worker;

    public ForegroundRunnable(SettableResult<Object> future, Worker worker) {
        this.future = future;
        this.worker = worker;
    }

    /** A worker that can say what to show while it runs in the foreground. */
    public interface Worker {
        /**
         * Returns a ListenableFuture, so the answer arrives asynchronously.
         */
        ListenableFuture<Object> getForegroundInfoAsync();
    }
}
