/*
 * Immutable bundle of the parts WorkManager's operations use. Only the database is typed;
 * configuration, schedulers and processor are held as Object and must be cast.
 */
package app.core;

import androidx.work.impl.WorkDatabase;

import java.util.List;

/** WorkManager itself: its configuration, database, schedulers and processor. */
public final class WorkManagerImpl {
    public final Object configuration;
    public final WorkDatabase workDatabase;
    public final List<Object> schedulers;
    public final Object processor;

    public WorkManagerImpl(Object configuration, WorkDatabase workDatabase, List<Object> schedulers, Object processor) {
        this.configuration = configuration;
        this.workDatabase = workDatabase;
        this.schedulers = schedulers;
        this.processor = processor;
    }
}
