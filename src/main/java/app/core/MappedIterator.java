/*
 * Wraps a single source iterator, taken from the owning MappedIterable at construction, and
 * applies that iterable's transform to each element on next, while hasNext defers to the source;
 * remove is refused as for a read-only collection.
 */
package app.core;

import java.util.Iterator;

public final class MappedIterator implements Iterator, ReadOnlyMarker {
    public final Iterator delegate;
    public final MappedIterable iterable;

    public MappedIterator(MappedIterable iterable) {
        this.iterable = iterable;
        this.delegate = iterable.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        // transform runs on every next call without caching, so two next calls transform two
        // elements.
        return ((RenderCallback) this.iterable.transform).invoke(this.delegate.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
