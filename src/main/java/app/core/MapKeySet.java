/*
 * Presents the keys of an immutable map as a set. Membership is answered by a map lookup and size
 * comes from the map, while iteration and array copying come from the separate list, which must
 * hold the same keys for these views to agree.
 */
package app.core;

import java.util.Iterator;

public final class MapKeySet extends ImmutableSet {
    public final transient ImmutableMapBase map;
    public final transient FrozenList list;

    public MapKeySet(ImmutableMapBase map, FrozenList list) {
        super(4);
        this.map = map;
        this.list = list;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final int fillArray(Object[] objArr) {
        return this.list.fillArray(objArr);
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return this.map.size();
    }
}
