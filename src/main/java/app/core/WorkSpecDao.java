/*
 * getWorkSpec is the only default method: a cast of lookup's Object result. It returns null when
 * lookup does and throws ClassCastException when lookup returns anything other than a WorkSpec.
 */
package app.core;

import java.util.ArrayList;

/** WorkManager's work item store (its WorkSpec DAO). */
public interface WorkSpecDao {
    /** A work item by its id, or null. */
    Object lookup(String workSpecId);

    /** The spec ids of up to limit items not yet scheduled, oldest first. */
    java.util.List<String> eligibleForScheduling(int limit);

    /** The same lookup, typed. */
    default WorkSpec getWorkSpec(String workSpecId) {
        return (WorkSpec) lookup(workSpecId);
    }

    /** The ids and states of the work items under a unique name. */
    ArrayList<WorkSpec.IdAndState> getWorkSpecIdAndStatesForName(String uniqueName);

    /** Deletes a work item. */
    void delete(String workSpecId);

    /** Replaces the stored work item of the same id. */
    void update(WorkSpec spec);
}
