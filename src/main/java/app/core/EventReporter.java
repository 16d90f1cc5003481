package app.core;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * A library's report log (LocaleSyncTask's other kind): like EventLogger's event log, each report
 * gets a record naming the library, the device languages, the install id and the session.
 */
public final class EventReporter {
    public String sourceName;
    public String sourceVersion;
    public Optional<String> cachedId = Optional.empty();
    public Supplier<String> idSupplier;
    public int sessionCode;
    public LogSink sink;
    /** The device's language tags, read once for all reporters. */
    public static ArrayImmutableList languageTags;
}
