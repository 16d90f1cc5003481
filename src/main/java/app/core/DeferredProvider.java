/*
 * Holds the current provider in delegate, which starts at the shared EMPTY_PROVIDER, together with
 * the handler given at construction.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/**
 * A value provider that arrives later: until provide (TaskRunnable kind 3) sets it, the empty
 * provider stands in, and the handler waits to be told.
 */
public final class DeferredProvider {
    /** Answers no items, no mode and no value. */
    public static final ValueProvider EMPTY_PROVIDER = new ValueProvider() {
        @Override
        public List<String> getItems() {
            // Collections.emptyList is immutable, so callers cannot add items to it.
            return Collections.emptyList();
        }

        @Override
        public ValueSource.Kind getMode() {
            return null;
        }

        @Override
        public String getValue() {
            return null;
        }
    };

    /**
     * Every instance starts with the same EMPTY_PROVIDER object, so an identity comparison with it
     * tells whether a real provider has been set.
     */
    public ValueProvider delegate = EMPTY_PROVIDER;
    public ProviderHandler handler;

    public DeferredProvider(ProviderHandler handler) {
        this.handler = handler;
    }
}
