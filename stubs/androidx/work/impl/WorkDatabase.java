// Stand-in for androidx.work's WorkDatabase (WorkManager is an AAR): the database of work items,
// reached through its DAOs; a Room database implements them.
package androidx.work.impl;

import app.core.WorkLookupDao;
import app.core.WorkSpecDao;

public abstract class WorkDatabase {
    /** The rows that belong to a work item (its tags). */
    public abstract WorkLookupDao workTagDao();

    /** The work items themselves. */
    public abstract WorkSpecDao workSpecDao();
}
