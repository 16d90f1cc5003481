package app.core;

/** A holder of one step (i) run under SyncGuard by CallbackAdapter kind 15. */
public final class xa2 {
    public final Step i;

    public xa2(Step step) {
        this.i = step;
    }

    public interface Step {
        void b();
    }
}
