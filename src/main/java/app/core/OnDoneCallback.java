/*
 * A flag on the instance, claimed under its lock, decides which run call performs the action.
 */
package app.core;

/** Runs an action once, however many times it is run (the end of the splash, by timeout or by play). */
public final class OnDoneCallback implements Runnable {
    public final Runnable action;
    private boolean done;

    public OnDoneCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        // The test and the set share the lock, so two threads cannot both pass. The action then
        // runs outside the lock, so later callers return at once even while it is still running.
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        action.run();
    }
}
