/*
 * Gives immutable sets the Set equality and hash rules, so they compare equal to any Set with the
 * same elements.
 */
package app.core;

import java.util.Set;

/**
 * Base of the immutable sets: every change throws, and equals and hashCode follow the Set
 * contract.
 */
public abstract class ImmutableSet extends AbstractUnmodifiableCollection implements Set {

    public ImmutableSet(int kind) {
        super(kind);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal sizes plus containsAll suffice, since two equal-sized sets where one contains the
        // other are the same set.
        return obj instanceof Set && ((Set) obj).size() == size() && containsAll((Set) obj);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Object element : this) {
            // The sum wraps on int overflow and does not depend on element order.
            hash += element.hashCode();
        }
        return hash;
    }
}
