/*
 * Checks run before the write, in a set order. A missing item throws IllegalArgumentException
 * first, then a change of type throws UnsupportedOperationException, and dao.update runs only when
 * both checks pass.
 */
package app.core;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.Set;

/** WorkManager's update of a stored work item. */
public final class WorkerUpdater {
    private WorkerUpdater() {
    }

    /**
     * Replaces the stored item of spec's id by spec; the item must exist and keep its type
     * (periodic or one-time).
     */
    public static void updateWorkImpl(Object processor, WorkDatabase database, Object configuration,
            List<Object> schedulers, WorkSpec spec, Set<String> tags) {
        WorkSpecDao dao = database.workSpecDao();
        WorkSpec old = dao.getWorkSpec(spec.id);
        if (old == null) {
            throw new IllegalArgumentException("Worker with " + spec.id + " doesn't exist");
        }
        // Example: a stored interval of 900000 with a new interval of 0 turns periodic into
        // one-time, so the update is rejected; any two nonzero intervals pass.
        if (old.isPeriodic() != spec.isPeriodic()) {
            throw new UnsupportedOperationException("Can't update " + (old.isPeriodic() ? "Periodic" : "OneTime")
                    + " Worker to " + (spec.isPeriodic() ? "Periodic" : "OneTime") + " Worker. Update operation must preserve worker's type.");
        }
        dao.update(spec);
    }
}
