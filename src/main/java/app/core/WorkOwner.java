/*
 * Holds one WorkDatabase, final and set once at construction.
 */
package app.core;

import androidx.work.impl.WorkDatabase;

/** WorkManager's state: the database of its work. */
public final class WorkOwner {
    public final WorkDatabase workDatabase;

    public WorkOwner(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
