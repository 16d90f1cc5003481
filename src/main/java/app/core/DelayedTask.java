/*
 * Posted runnables that pick their action by kind and cast target to the type that kind needs.
 */
package app.core;

/**
 * Tasks of the start screen posted for later; each does nothing once pageState.value is set.
 * Kind 18 ends the splash (its OnDoneCallback) when the video has run out of time; kind 21 shows
 * the video of its VideoSession. Kind 1 (no page state) ends a BLE sensor scan that is still on.
 */
public final class DelayedTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object target;

    public DelayedTask(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    public DelayedTask(int kind, Object target) {
        this(null, kind, target);
    }

    @Override
    public void run() {
        // Only tasks built with an owner make this check. The two-argument constructor passes
        // null, so its tasks skip the check and always act.
        if (owner != null && ((PageState) owner).value) {
            return;
        }
        switch (kind) {
            case 1:
                ((BleSensorBridge) target).stopScan();
                return;
            case 18:
                ((Runnable) target).run();
                return;
            case 21:
                ((VideoSession) target).reveal();
                return;
            default:
                // Any kind other than 1, 18 or 21 ends here. A target of the wrong type for its
                // kind throws ClassCastException instead.
                throw new IllegalArgumentException("no delayed task of kind " + kind);
        }
    }
}
