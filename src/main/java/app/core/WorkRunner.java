/*
 * Holds the spec of the item it runs, set once at construction.
 */
package app.core;

/** Runs one work item. */
public final class WorkRunner {
    public final WorkSpecs.Spec workSpec;

    public WorkRunner(WorkSpecs.Spec workSpec) {
        this.workSpec = workSpec;
    }
}
