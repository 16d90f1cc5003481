/*
 * Raw Iterator base for subclasses that supply hasNext and next; remove is final, so no subclass
 * can allow it.
 */
package app.core;

import java.util.Iterator;

/** Base of the read-only iterators: remove always throws. The kind is not read. */
public abstract class BaseIterator implements Iterator {
    public BaseIterator(int kind) {
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
