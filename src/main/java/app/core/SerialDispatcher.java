/*
 * Holds the one Executor it is given and adds no ordering of its own.
 */
package app.core;

import java.util.concurrent.Executor;

/** The executor that tracked tasks run on. */
public final class SerialDispatcher {
    public final Executor executor;

    public SerialDispatcher(Executor executor) {
        this.executor = executor;
    }
}
