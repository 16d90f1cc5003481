/*
 * Base for multimap set views whose subclasses provide only iterator.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

/** Set base of the multimap views: size counts what the iterator yields. The kind is not read. */
public abstract class CollectionView extends AbstractSet {
    public CollectionView(int kind) {
    }

    @Override
    public int size() {
        int size = 0;
        // Each size call walks the whole iterator, so its cost grows with the element count.
        for (Iterator it = iterator(); it.hasNext(); it.next()) {
            size++;
        }
        return size;
    }
}
