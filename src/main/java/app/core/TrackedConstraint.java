/*
 * Subclasses give the stop reason, pick the work items that need the constraint and judge the
 * tracked value; the StateTracker is fixed at construction.
 */
package app.core;

/** A WorkManager constraint whose state a StateTracker follows. */
public abstract class TrackedConstraint {
    public final StateTracker tracker;

    public TrackedConstraint(StateTracker tracker) {
        this.tracker = tracker;
    }

    /** The reason a stopped work item is told. */
    public abstract int stopReason();

    /** Whether item asks for this constraint. */
    public abstract boolean hasConstraint(WorkItem item);

    /** Whether the tracked state keeps the constraint from being met. */
    public abstract boolean isConstrained(Object value);
}
