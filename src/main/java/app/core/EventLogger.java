/*
 * Collects logged events in arrival order. logEvent synchronizes on the logger, so concurrent
 * calls append one at a time.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events the measurement service logs, in order, for its uploader. */
public final class EventLogger extends LibraryLog {
    public final List<Event> logged = new ArrayList<>();

    public final synchronized void logEvent(String origin, String name, Bundle params) {
        // The params bundle's top-level mappings are copied on entry, so later puts into the
        // caller's bundle do not change the stored event.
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

    /** The device's language tags, read once for all event logs (LocaleSyncTask kind 0). */
    public static ArrayImmutableList languageTags;
}
