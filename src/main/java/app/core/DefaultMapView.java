/*
 * Keeps the given map itself rather than a copy, so later changes to backing show through this
 * view.
 */
package app.core;

import java.util.Map;

/** A multimap over backing, which maps each key to its collection of values. */
public class DefaultMapView extends AbstractMapView {
    public final Map backing;

    public DefaultMapView(Map backing) {
        this.backing = backing;
    }
}
