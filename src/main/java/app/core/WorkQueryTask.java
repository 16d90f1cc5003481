/*
 * Callable run against the owner's WorkDatabase: it queries the tag DAO for workSpecId, appends
 * those results to the caller's list, then returns the work spec DAO's lookup for that id.
 */
package app.core;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkQueryTask implements Callable {
    public final WorkOwner owner;
    public final ArrayList collected;
    public final String workSpecId;

    public WorkQueryTask(WorkOwner owner, ArrayList collected, String workSpecId) {
        this.owner = owner;
        this.collected = collected;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.owner.workDatabase;
        WorkLookupDao lookupDao = workDatabase.workTagDao();
        String id = this.workSpecId;
        ArrayList items = lookupDao.queryFor(id);
        // collected is filled as a side effect, so the caller reads it after call returns; no lock
        // guards it here.
        this.collected.addAll(items);
        return workDatabase.workSpecDao().lookup(id);
    }
}
