/*
 * An immutable description whose periodic flag comes from the interval, so one value decides both.
 * In copy only the id and worker class can change; the interval always comes from the source spec.
 */
package app.core;

/** WorkManager's description of one work item (its WorkSpec): id, worker and, when periodic, interval. */
public final class WorkSpec {
    public final String id;
    public final String workerClassName;
    /** Milliseconds between runs of a periodic item; 0 for a one-time item. */
    public final long intervalDuration;

    public WorkSpec(String id, String workerClassName, long intervalDuration) {
        this.id = id;
        this.workerClassName = workerClassName;
        this.intervalDuration = intervalDuration;
    }

    /** Whether the item is periodic. */
    public final boolean isPeriodic() {
        // Any nonzero interval, even a negative one, counts as periodic.
        return intervalDuration != 0L;
    }

    /**
     * Kotlin's copy with defaults: only the arguments whose mask bit is clear replace the item's
     * values (bit 0 the id, bit 2 the worker class); the others are kept.
     */
    public static WorkSpec copy(WorkSpec spec, String id, Object state, String workerClassName, Object input, int a,
            long b, int c, int d, long e, int f, int defaultsMask) {
        // Example: mask 1 keeps spec.id and takes the new workerClassName; mask 5 keeps both; mask
        // 0 takes both new values.
        return new WorkSpec((defaultsMask & 1) == 0 ? id : spec.id,
                (defaultsMask & 4) == 0 ? workerClassName : spec.workerClassName, spec.intervalDuration);
    }

    /** A work item's id and state. */
    public static final class IdAndState {
        public final String id;
        public final WorkInfoState state;

        public IdAndState(String id, WorkInfoState state) {
            this.id = id;
            this.state = state;
        }
    }
}
