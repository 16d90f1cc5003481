package app.core;

/** Runs a fragment transition's special effects (animations) one operation at a time. */
public abstract class EffectsController {
    /** One effect on a fragment's view. */
    public interface Operation {
        void run();
    }

    public void runOperation(Operation operation) {
        operation.run();
    }
}
