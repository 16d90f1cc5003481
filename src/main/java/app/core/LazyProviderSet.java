/*
 * A two-phase set whose switch from gathering to resolved happens under the instance lock in get.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * A set filled from providers: until values is made (null before), providers only gather; then
 * each is resolved into values.
 */
public final class LazyProviderSet {
    public final Set<ItemProvider> providers = new HashSet<>();
    public Set<Object> values;

    /** The values, resolving the gathered providers on the first call. */
    public synchronized Set<Object> get() {
        if (values == null) {
            // The values set is built once. Each provider's get runs once, and equal results merge
            // in the HashSet, so two providers that both return "a" leave one element.
            values = new HashSet<>();
            for (ItemProvider provider : providers) {
                values.add(provider.get());
            }
            // Cleared after resolving; later calls to get return values without looking at
            // providers again.
            providers.clear();
        }
        return values;
    }
}
