/*
 * Both sets are copy-on-write, so they can be iterated while registrations are added, without
 * locking and without ConcurrentModificationException.
 */
package app.core;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Listeners: those active, and those added while events were being delivered (pending). */
public final class ListenerRegistry {
    public final Set<Registration> active = new CopyOnWriteArraySet<>();
    public final Set<Registration> pending = new CopyOnWriteArraySet<>();

    /** One added listener. */
    public static final class Registration {
        /**
         * A Registration is identified by the object itself, not by its listener, so adding the
         * same listener twice gives two entries.
         */
        public final Object listener;

        public Registration(Object listener) {
            this.listener = listener;
        }
    }
}
