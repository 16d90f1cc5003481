/*
 * Exposes one shared, immutable empty list; adding to it throws.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/** Kotlin's empty list under a short name. */
public final class p60 {
    public static final List r = Collections.emptyList();

    private p60() {
    }
}
