/*
 * Exposes a multimap both as a map of collections and as an entry set.
 */
package app.core;

import java.util.Map;
import java.util.Set;

/** A multimap seen as a map from each key to its collection of values, and as its set of keys. */
public interface MapLike {
    Map asMap();

    Set entrySet();
}
