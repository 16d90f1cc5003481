/*
 * run calls the target directly on the same thread, so any exception from the target reaches the
 * caller.
 */
package app.core;

/** A button that runs another action (kind 8: the console's script runner). */
public final class DelegatingAction implements Runnable {
    public final int kind;
    public final Runnable target;

    public DelegatingAction(int kind, Runnable target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        target.run();
    }
}
