package app.core;

/**
 * Tasks of the start screen posted for later; each does nothing once pageState.value is set.
 * Kind 18 ends the splash (its OnDoneCallback) when the video has run out of time; kind 21 shows
 * the video of its VideoSession.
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

    @Override
    public void run() {
        PageState pageState = (PageState) owner;
        if (pageState.value) {
            return;
        }
        switch (kind) {
            case 18:
                ((Runnable) target).run();
                return;
            case 21:
                ((VideoSession) target).reveal();
                return;
            default:
                throw new IllegalArgumentException("no delayed task of kind " + kind);
        }
    }
}
