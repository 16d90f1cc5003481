/*
 * Holds only mutable state that subclasses read when they build an entry. Nothing here assigns it,
 * so every field starts as null or zero except cachedId, which starts empty.
 */
package app.core;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * A library's log (LocaleSyncTask): each entry gets a record naming the library, the device
 * languages, the install id and the session, and goes to the sink.
 */
public abstract class LibraryLog {
    public String sourceName;
    public String sourceVersion;
    /** The install id once known; until then idSupplier is asked for each entry. */
    public Optional<String> cachedId = Optional.empty();
    public Supplier<String> idSupplier;
    public int sessionCode;
    public LogSink sink;
}
