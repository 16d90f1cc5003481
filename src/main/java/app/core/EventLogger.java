package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

/** Keeps the events the measurement service logs, in order, for its uploader. */
public final class EventLogger {
    public final List<Event> logged = new ArrayList<>();

    public final synchronized void logEvent(String origin, String name, Bundle params) {
        this.logged.add(new Event(origin, name, new Bundle(params)));
    }

    /** One logged event: where it came from ("auto" for the service's own), its name and parameters. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        public Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    // A library's event log (LocaleSyncTask kind 0): each event gets a record naming the library,
    // the device languages, the install id and the session, and goes to the sink.
    public String sourceName;
    public String sourceVersion;
    /** The install id once known; until then idSupplier is asked for each event. */
    public Optional<String> cachedId = Optional.empty();
    public Supplier<String> idSupplier;
    public int sessionCode;
    public LogSink sink;
    /** The device's language tags, read once for all loggers. */
    public static ArrayImmutableList languageTags;
}
