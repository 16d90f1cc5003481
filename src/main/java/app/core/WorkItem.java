/*
 * Immutable holders filled at construction. The nested Constraints carries just a network
 * requirement.
 */
package app.core;

/** A WorkManager work item and the constraints it runs under. */
public final class WorkItem {
    public final Constraints constraints;

    public WorkItem(Constraints constraints) {
        this.constraints = constraints;
    }

    /** The conditions a work item waits for. */
    public static final class Constraints {
        public final NetworkRequirement networkType;

        public Constraints(NetworkRequirement networkType) {
            this.networkType = networkType;
        }
    }
}
