/*
 * Holds one shared, immutable empty set from the JDK so callers can reuse it.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

/** Kotlin's empty set. */
public final class EmptyValues {
    public static final Set<Object> INSTANCE = Collections.emptySet();

    private EmptyValues() {
    }
}
