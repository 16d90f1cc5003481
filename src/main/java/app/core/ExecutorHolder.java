/*
 * Wraps one executor in an immutable field so it can be passed around as a single object.
 */
package app.core;

import java.util.concurrent.Executor;

/** An executor that tasks are handed to. */
public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
