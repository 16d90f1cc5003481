/*
 * Keeps a thread-safe count of tasks in flight: start raises the count and returns a Token, and
 * the token's done lowers it again.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the tasks handed to an executor that have not finished yet. */
public final class TaskTracker {
    public final AtomicInteger pending = new AtomicInteger();

    /** Taken when a task is handed on; done when it has run. */
    public Token start() {
        pending.incrementAndGet();
        return new Token(this);
    }

    public static final class Token {
        public final TaskTracker tracker;

        public Token(TaskTracker tracker) {
            this.tracker = tracker;
        }

        /**
         * Call done exactly once for each token: two starts and one done leave pending at 1.
         */
        public void done() {
            tracker.pending.decrementAndGet();
        }
    }
}
