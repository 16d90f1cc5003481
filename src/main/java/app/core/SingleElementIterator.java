/*
 * Iterator that yields its value exactly once. hasNext stays true until next runs, and a second
 * next throws NoSuchElementException. A null value is still returned once.
 */
package app.core;

import java.util.NoSuchElementException;

public final class SingleElementIterator extends BaseIterator {
    public boolean consumed;
    public final Object value;

    public SingleElementIterator(Object value) {
        super(7);
        this.value = value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }
}
