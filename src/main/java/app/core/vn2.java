package app.core;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.Set;

/** WorkManager's update of a stored work item. */
public final class vn2 {
    private vn2() {
    }

    /**
     * Replaces the stored item of spec's id by spec; the item must exist and keep its type
     * (periodic or one-time).
     */
    public static void a(Object processor, WorkDatabase database, Object configuration, List<Object> schedulers,
            jn2 spec, Set<String> tags) {
        kn2 dao = database.t();
        jn2 old = dao.t(spec.id);
        if (old == null) {
            throw new IllegalArgumentException("Worker with " + spec.id + " doesn't exist");
        }
        if (old.d() != spec.d()) {
            throw new UnsupportedOperationException("Can't update " + (old.d() ? "Periodic" : "OneTime")
                    + " Worker to " + (spec.d() ? "Periodic" : "OneTime") + " Worker. Update operation must preserve worker's type.");
        }
        dao.update(spec);
    }
}
