/*
 * Keeps waiting events per route, each stamped with the clock's time when persisted, and every
 * instance method synchronizes on the store. An uploader takes a route's events, which removes
 * them from the store. On failure it restores them in front of newer events, so the original order
 * and ages survive. cleanUp later discards any entry older than keepMillis.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The events waiting to be sent, per route; cleanUp drops those kept longer than keepMillis. */
public final class EventStore {
    /**
     * Insertion order means routes() lists routes in the order they first received events. A route
     * that is taken and later restored moves to the end.
     */
    public final Map<EventRoute, List<Stored>> pending = new LinkedHashMap<>();
    public final ClockSource clock;
    public final long keepMillis;

    public EventStore(ClockSource clock, long keepMillis) {
        this.clock = clock;
        this.keepMillis = keepMillis;
    }

    public final synchronized void persist(EventRoute route, Object event) {
        this.pending.computeIfAbsent(route, r -> new ArrayList<>()).add(new Stored(event, this.clock.getTime()));
    }

    /** The routes that have events waiting. */
    public final synchronized List<EventRoute> routes() {
        // The list is a copy, so callers can iterate it while other threads persist or take
        // events.
        return new ArrayList<>(this.pending.keySet());
    }

    /** Removes and returns the route's events, oldest first. */
    public final synchronized List<Object> take(EventRoute route) {
        return events(takeStored(route));
    }

    /** The events of stored, in its order. */
    public static List<Object> events(List<Stored> stored) {
        List<Object> events = new ArrayList<>();
        for (Stored s : stored) {
            events.add(s.event);
        }
        return events;
    }

    /** Removes and returns the route's events with their stored times, oldest first. */
    public final synchronized List<Stored> takeStored(EventRoute route) {
        List<Stored> stored = this.pending.remove(route);
        // An absent route gives a new empty list rather than null, so callers need not check for
        // null.
        return stored != null ? stored : new ArrayList<>();
    }

    /** Puts back taken events in front of those stored since, keeping their stored times. */
    public final synchronized void restore(EventRoute route, List<Stored> taken) {
        // Index 0 places the taken batch before anything persisted since. For example, taking
        // [a,b] while c arrives and then restoring gives [a,b,c].
        this.pending.computeIfAbsent(route, r -> new ArrayList<>()).addAll(0, taken);
    }

    /** Drops the events kept longer than keepMillis and returns how many went. */
    public final synchronized int cleanUp() {
        // Entries stored strictly before now minus keepMillis are dropped. For example, with now
        // at 10000 and keepMillis at 3000, storedAt 6999 is dropped and storedAt 7000 stays.
        long oldest = this.clock.getTime() - this.keepMillis;
        int removed = 0;
        // Lists emptied here stay in pending, so their route still appears in routes() until it is
        // taken.
        for (List<Stored> stored : this.pending.values()) {
            for (Iterator<Stored> it = stored.iterator(); it.hasNext(); ) {
                if (it.next().storedAt < oldest) {
                    it.remove();
                    removed++;
                }
            }
        }
        return removed;
    }

    /** An event and when it was stored. */
    public static final class Stored {
        public final Object event;
        public final long storedAt;

        public Stored(Object event, long storedAt) {
            this.event = event;
            this.storedAt = storedAt;
        }
    }
}
