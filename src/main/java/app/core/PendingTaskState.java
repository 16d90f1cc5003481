/*
 * Finishes at most once: only the caller whose compare-and-set moves the state from null to
 * FINISHED wakes waiters and gets true.
 */
package app.core;

public final class PendingTaskState extends ThreadState {
    public final boolean tryFinish(Object obj) {
        if (ThreadState.STATE_UPDATER.compareAndSet(this, null, ThreadState.FINISHED)) {
            ThreadState.wakeWaiters(this);
            return true;
        }
        return false;
    }
}
