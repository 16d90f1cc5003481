/*
 * Waiter-list node: the no-argument constructor records the creating thread through
 * ThreadState.atomics, while SENTINEL holds no thread.
 */
package app.core;

public final class WaitNode {
    public static final WaitNode SENTINEL = new WaitNode(0);

    public volatile Thread thread;
    public volatile WaitNode next;

    public WaitNode() {
        super();
        ThreadState.atomics.setThread(this, Thread.currentThread());
    }

    // Constructor for SENTINEL
    public WaitNode(int unused) {
        super();
    }
}
