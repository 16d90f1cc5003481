/*
 * Holds a volatile shared instance reference and a HashSet of items.
 */
package app.core;

import java.util.HashSet;

public final class SharedInstanceSet {
    public static volatile SharedInstanceSet instance;
    public final HashSet items = new HashSet();
}
