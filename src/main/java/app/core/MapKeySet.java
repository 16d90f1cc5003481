package app.core;

import java.util.Iterator;

public final class MapKeySet extends u03 {
    public final transient m33 map;
    public final transient g33 list;

    public MapKeySet(m33 map, g33 list) {
        super(4);
        this.map = map;
        this.list = list;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final int d(Object[] objArr) {
        return this.list.d(objArr);
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        this.map.getClass();
        return 1;
    }
}
