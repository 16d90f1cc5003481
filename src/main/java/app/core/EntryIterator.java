/*
 * Walks an EntryContainer's list entries by position and then its overflow map's entry set, and
 * supports removing from either part. The map iterator is created only when it is first needed.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

/** Iterates over the array-backed entries first, then over the entries of the overflow map. */
public final class EntryIterator implements Iterator {

    public int index;
    public Iterator mapIterator;
    public boolean canRemove;

    public final EntryContainer owner;
    public EntryIterator( final EntryContainer owner) {
        this.owner = owner;
        // Starting at -1 makes the first next() pre-increment to index 0.
        this.index = -1;
    }

    public final Iterator getMapIterator() {
        if (this.mapIterator == null) {
            this.mapIterator = this.owner.map.entrySet().iterator();
        }
        return this.mapIterator;
    }

    @Override
    public final boolean hasNext() {
        // Checking isEmpty first means hasNext never creates a map iterator for an empty map.
        return this.index + 1 < this.owner.entries.size()
                || !this.owner.map.isEmpty() && this.getMapIterator().hasNext();
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        // index keeps rising past the list size, and remove() relies on that to tell that the last
        // element came from the map.
        return ++this.index < this.owner.entries.size()
                ? this.owner.entries.get(this.index)
                : (Map.Entry) this.getMapIterator().next();
    }

    @Override
    public final void remove() {
        // canRemove allows at most one remove per next().
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.canRemove = false;
        final EntryContainer owner = this.owner;
        owner.checkMutable();
        if (this.index < this.owner.entries.size()) {
            // Decrementing keeps the position correct: with entries [a,b,c] at index 1, removing b
            // sets index 0, so the next call returns c at its new index 1.
            this.owner.removeAt(this.index--);
        } else {
            this.getMapIterator().remove();
        }
    }
}
