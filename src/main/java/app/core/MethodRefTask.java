/*
 * Runs one method of its target, chosen by kind, whenever the guard executes it as a critical
 * section.
 */
package app.core;

/** A method reference run as a critical section; kind selects it (19: the store's cleanUp). */
public final class MethodRefTask implements SyncGuard.CriticalSection {
    public final int kind;
    public final Object target;

    public MethodRefTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object execute() {
        // Only kind 19 is handled and any other kind throws; a target that is not an EventStore
        // throws ClassCastException at the cast.
        switch (this.kind) {
            case 19:
                return ((EventStore) this.target).cleanUp();
            default:
                throw new IllegalArgumentException("Unknown method reference " + this.kind);
        }
    }
}
