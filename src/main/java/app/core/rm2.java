package app.core;

import androidx.work.impl.WorkDatabase;

import java.util.List;

/** WorkManager itself: its configuration (b), database (c), schedulers (e) and processor (f). */
public final class rm2 {
    public final Object b;
    public final WorkDatabase c;
    public final List<Object> e;
    public final Object f;

    public rm2(Object configuration, WorkDatabase database, List<Object> schedulers, Object processor) {
        this.b = configuration;
        this.c = database;
        this.e = schedulers;
        this.f = processor;
    }
}
