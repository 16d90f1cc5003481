/*
 * Holds a future's outcome plus two lists, one of waiting threads and one of listeners. Once the
 * outcome is set, wakeWaiters detaches each list in one atomic step, unparks the threads and hands
 * each listener to its executor, so each waiter and listener is handled at most once.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * Completion state of a future: value (null while pending), the threads waiting for it (WaitNode
 * list) and the listeners to run when it ends (ListenerNode list). Changes go through CAS.
 */
public class ThreadState {
    /** The value of a future that finished without one. */
    public static final Object FINISHED = new Object();
    /**
     * The updaters find their fields by name and need them to be volatile and of the given type;
     * renaming or retyping a field makes class initialisation fail.
     */
    public static final AtomicReferenceFieldUpdater<ThreadState, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ThreadState.class, Object.class, "value");
    public static final AtomicReferenceFieldUpdater<ThreadState, WaitNode> WAITERS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ThreadState.class, WaitNode.class, "waiters");
    public static final AtomicReferenceFieldUpdater<ThreadState, ListenerNode> LISTENERS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ThreadState.class, ListenerNode.class, "listeners");
    public static final Atomics atomics = new Atomics();

    public volatile Object value;
    public volatile WaitNode waiters;
    public volatile ListenerNode listeners;

    /**
     * Wakes every thread waiting on state and runs each listener on its executor, once: the lists
     * are swapped for their sentinels, so later calls find nothing.
     */
    public static void wakeWaiters(ThreadState state) {
        // getAndSet detaches the whole list in one atomic step, so when two calls run at once only
        // one gets the nodes; the other sees the sentinel and stops.
        for (WaitNode node = WAITERS_UPDATER.getAndSet(state, WaitNode.SENTINEL);
                node != null && node != WaitNode.SENTINEL; node = node.next) {
            Thread thread = node.thread;
            if (thread != null) {
                // Clearing the thread first means the node no longer refers to its thread once
                // that thread has been woken.
                node.thread = null;
                LockSupport.unpark(thread);
            }
        }
        for (ListenerNode node = LISTENERS_UPDATER.getAndSet(state, ListenerNode.EMPTY);
                node != null && node != ListenerNode.EMPTY; node = node.next) {
            node.executor.execute(node.runnable);
        }
    }

    /** Writes of the wait-list fields. */
    public static final class Atomics {
        public void setThread(WaitNode node, Thread thread) {
            node.thread = thread;
        }
    }
}
