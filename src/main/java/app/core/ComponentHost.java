/*
 * Exposes one Service, obtained through getService, whose requestState takes an AtomicReference to
 * answer into.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/** The host of StatusComponents; its service answers state requests into a reference. */
public interface ComponentHost {
    Service getService();

    interface Service {
        void requestState(AtomicReference<Object> state);
    }
}
