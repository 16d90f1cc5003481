/*
 * A read view over a source iterator in which kind decides what next returns, while hasNext and
 * remove pass straight through to the source. Subclasses supply transform, and only kind 0 calls
 * it.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator view over another iterator. Kind 0 maps elements through transform. Other kinds yield
 * Map.Entry values.
 */
public abstract class TransformedIterator implements Iterator {
    public final int kind;
    public final Iterator source;

    public TransformedIterator(Iterator it, int i) {
        // kind is fixed here and picks next's branch for the whole life of the iterator.
        this.kind = i;
        // Both branches store the same iterator. Only kind changes behaviour.
        if (i != 0) {
            this.source = it;
            return;
        }
        this.source = it;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.source.hasNext();
            default:
                return this.source.hasNext();
        }
    }

    // Kind 0 maps each element through transform; any other kind yields map entry values.
    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // transform sees each source element once, in source order, and the caller gets
                // whatever it returns.
                return transform(this.source.next());
            default:
                // For non-zero kinds the source must yield Map.Entry objects, or the cast throws.
                return ((Map.Entry) this.source.next()).getValue();
        }
    }

    @Override
    public final void remove() {
        // Removal always goes straight to the source iterator.
        switch (this.kind) {
            case 0:
                // The source's own rules apply: calling remove before next, or on an iterator that
                // cannot remove, throws from the source.
                this.source.remove();
                return;
            default:
                this.source.remove();
                return;
        }
    }

    public abstract Object transform(Object obj);
}
