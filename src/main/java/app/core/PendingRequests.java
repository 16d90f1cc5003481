/*
 * Static registry of font-request callbacks: pendingCallbacks maps a request key to the consumers
 * awaiting its Event. Every access should synchronize on LOCK.
 */
package app.core;

import androidx.core.util.Consumer;

import java.util.ArrayList;

/** Font requests in flight: the callbacks waiting on each request's key, under LOCK. */
public final class PendingRequests {
    public static final Object LOCK = new Object();
    public static final LookupMap<String, ArrayList<Consumer<Event>>> pendingCallbacks = new LookupMap<>();

    /**
     * Not instantiable; the class holds only static state.
     */
    private PendingRequests() {
    }

    /** The outcome of a font request. */
    public static final class Event {
    }
}
