package app.core;

import java.util.Set;

/**
 * Base of the immutable sets: every change throws, d copies the elements into an array, and equals
 * and hashCode follow the Set contract.
 */
public abstract class u03 extends AbstractUnmodifiableCollection implements Set {

    public u03(int kind) {
        super(kind);
    }

    /** Copies the elements into dest from index 0 and returns their count. */
    public abstract int d(Object[] dest);

    @Override
    public final int fillArray(Object[] dest) {
        return d(dest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof Set && ((Set) obj).size() == size() && containsAll((Set) obj);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Object element : this) {
            hash += element.hashCode();
        }
        return hash;
    }
}
