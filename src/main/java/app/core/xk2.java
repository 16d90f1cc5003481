package app.core;

/** Names for SyncGuard's critical sections. */
public final class xk2 {
    private xk2() {
    }

    /** A critical section under the short name e. */
    public interface a extends SyncGuard.CriticalSection {
        Object e();

        @Override
        default Object execute() {
            return e();
        }
    }
}
