package app.core;

import java.util.concurrent.Executor;

/**
 * An entry in a linked list of listeners.
 */
public final class ListenerNode {
    /**
     * A single shared instance whose runnable and executor are both null.
     */
    public static final ListenerNode EMPTY = new ListenerNode((Runnable) null, (Executor) null);
    public final Runnable runnable;
    public final Executor executor;

    /**
     * The only non-final field, so nodes can be relinked after construction.
     */
    public ListenerNode next;

    public ListenerNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
