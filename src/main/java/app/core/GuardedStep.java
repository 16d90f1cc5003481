/*
 * Wraps one Step so it can be passed to CallbackAdapter and run under SyncGuard.
 */
package app.core;

/** A holder of one step run under SyncGuard by CallbackAdapter kind 15. */
public final class GuardedStep {
    public final Step step;

    public GuardedStep(Step step) {
        this.step = step;
    }

    public interface Step {
        void run();
    }
}
