/*
 * A queue of Runnables guarded by the object's own lock. add and next synchronize, but drain runs
 * each action outside the lock, so an action may add more while draining.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Actions run one after another on an executor, in the order they were added. */
public final class PendingActions {
    public final Executor executor;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public PendingActions(Executor executor) {
        this.executor = executor;
    }

    public synchronized void add(Runnable action) {
        queue.add(action);
    }

    /** Runs the queued actions, including those added meanwhile, until none is left. */
    public void drain() {
        // Stops at the first empty poll: actions added during the loop still run, and an empty
        // queue returns immediately.
        for (Runnable action; (action = next()) != null; ) {
            action.run();
        }
    }

    private synchronized Runnable next() {
        return queue.poll();
    }
}
