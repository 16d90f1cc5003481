/*
 * Read-only list iterator over a ReadableList. A single cursor sits between elements. next reads
 * at the cursor and then advances, while previous steps back and then reads, so alternating the
 * two calls returns the same element. add and set always throw UnsupportedOperationException.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ListItr extends BaseIterator implements ListIterator {
    public final ReadableList list;
    /**
     * Captured once in the constructor, so elements added to the list afterwards are not visited.
     */
    public final int size;
    /**
     * Stays within 0..size: next only moves it below size and previous only moves it above 0.
     */
    public int cursor;

    public ListItr(ReadableList readableList, int index) {
        super(3);
        int size = readableList.size();
        // index equal to size is accepted and gives an iterator at the end, where hasNext is false
        // and previous returns the last element.
        if (index >= 0 && index <= size) {
            this.size = size;
            this.cursor = index;
            this.list = readableList;
            return;
        }
        throw new IndexOutOfBoundsException(IndexChecks.indexErrorMessage(index, size, "index"));
    }

    public final Object getItem(int i) {
        return this.list.get(i);
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.ListIterator
    public final Object next() {
        if (hasNext()) {
            return getItem(this.cursor++);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            return getItem(--this.cursor);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // At the start this returns -1, and hasPrevious is false.
        return this.cursor - 1;
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
