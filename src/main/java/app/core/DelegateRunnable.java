/*
 * run sets the handler's end icon active each time it is called, so the same instance can be
 * posted more than once.
 */
package app.core;

/** Kind 2: after the clear-text mode is torn down, shows the end icon again for the next mode. */
public final class DelegateRunnable implements Runnable {
    public final int kind;
    public final ClearTextIconHandler handler;

    public DelegateRunnable(int kind, ClearTextIconHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.setEndIconActivated(true);
    }
}
