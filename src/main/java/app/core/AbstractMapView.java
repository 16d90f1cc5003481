/*
 * Map-like base whose equality, hash and text all go through a lazily built map wrapper over the
 * backing data of a DefaultMapView. asMap and entrySet each build their wrapper on the first call
 * and cache it in a field, so later calls return the same object. Both methods cast this to
 * DefaultMapView to reach that backing data.
 */
package app.core;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapView implements MapLike {
    /**
     * Transient, so after Java deserialization these caches start as null and are rebuilt on next
     * use.
     */
    public transient SetWrapper entrySetView;
    public transient MapWrapper mapView;

    public AbstractMapView() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any MapLike counts as equal when its asMap view equals this one, whatever its concrete
        // class.
        if (obj instanceof MapLike) {
            return asMap().equals(((MapLike) obj).asMap());
        }
        return false;
    }

    @Override
    public final Map asMap() {
        MapWrapper mapView = this.mapView;
        if (mapView == null) {
            DefaultMapView view = (DefaultMapView) this;
            return this.mapView = new MapWrapper(view, view.backing);
        }
        return mapView;
    }

    @Override
    public final int hashCode() {
        return ((MapWrapper) asMap()).delegate.hashCode();
    }

    @Override
    public final Set entrySet() {
        SetWrapper entrySetView = this.entrySetView;
        if (entrySetView == null) {
            DefaultMapView view = (DefaultMapView) this;
            return this.entrySetView = new SetWrapper(view, view.backing);
        }
        return entrySetView;
    }

    @Override
    public final String toString() {
        return ((MapWrapper) asMap()).delegate.toString();
    }

    public AbstractMapView(int unused) {
    }
}
