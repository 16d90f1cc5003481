/*
 * Pairs a work spec with its tag set. The constructor stores the set as given, without copying it.
 */
package app.core;

import java.util.Set;

/** A work request: the work item it describes and its tags. */
public final class WorkRequest {
    public final WorkSpec workSpec;
    public final Set<String> tags;

    public WorkRequest(WorkSpec workSpec, Set<String> tags) {
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
