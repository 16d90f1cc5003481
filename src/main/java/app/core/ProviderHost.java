/*
 * Holds the executor fixed at construction; RequestSpec.execute receives the host and reaches the
 * executor through this field.
 */
package app.core;

import java.util.concurrent.ExecutorService;

/** Runs the requests of a provider on its executor. */
public final class ProviderHost {
    public final ExecutorService executor;

    public ProviderHost(ExecutorService executor) {
        this.executor = executor;
    }
}
