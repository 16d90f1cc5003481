/*
 * Builds the whole read side of List on get and size. Searches scan by index, subList copies into
 * an ArrayImmutableList, reverse wraps this list, and every mutator is final and throws
 * UnsupportedOperationException.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * Base of the immutable lists: reads go through get and size, every change throws, iteration goes
 * through ListItr, and reverse gives a ReversedList view. equals and hashCode follow the List
 * contract.
 */
public abstract class FrozenList extends AbstractUnmodifiableCollection implements List, ReadableList, RandomAccess {

    public FrozenList(int variant) {
        super(variant);
    }

    @Override
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public int indexOf(Object obj) {
        // size is read once before the loop. Example: in [a, b, a], indexOf(a) gives 0 and
        // lastIndexOf(a) gives 2.
        for (int i = 0, size = size(); i < size; i++) {
            if (Checks.areEqual(obj, get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object obj) {
        for (int i = size() - 1; i >= 0; i--) {
            if (Checks.areEqual(obj, get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListItr iterator() {
        return listIterator(0);
    }

    @Override
    public ListItr listIterator() {
        return listIterator(0);
    }

    @Override
    public ListItr listIterator(int index) {
        return new ListItr(this, index);
    }

    /** A copy of the elements from fromIndex to toIndex (exclusive); subclasses give views. */
    @Override
    public FrozenList subList(int fromIndex, int toIndex) {
        // Example: subList(1, 3) of [a, b, c, d] gives a new list [b, c]. The copy costs time in
        // proportion to toIndex minus fromIndex.
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        Object[] copy = new Object[toIndex - fromIndex];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = get(fromIndex + i);
        }
        return new ArrayImmutableList(copy.length, copy);
    }

    /** This list in reverse order, read through to this one. */
    public FrozenList reverse() {
        return new ReversedList(this);
    }

    @Override
    public int fillArray(Object[] dest) {
        // dest must hold at least size elements; the return value is the number of elements
        // written.
        int size = size();
        for (int i = 0; i < size; i++) {
            dest[i] = get(i);
        }
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any List qualifies, not only a FrozenList. A size mismatch ends the check early, before
        // any elements are walked.
        if (!(obj instanceof List) || ((List) obj).size() != size()) {
            return false;
        }
        int i = 0;
        // The other list is walked through its iterator while this one is read by index, so
        // element order matters.
        for (Object other : (List) obj) {
            if (!Checks.areEqual(get(i++), other)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same formula as List.hashCode, so it matches an ArrayList of equal elements: []
        // gives 1 and [null] gives 31.
        int hash = 1;
        for (int i = 0, size = size(); i < size; i++) {
            hash = 31 * hash + Objects.hashCode(get(i));
        }
        return hash;
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        // The mutators are final so no subclass can turn them back on, and @Deprecated warns
        // callers at compile time.
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }
}
