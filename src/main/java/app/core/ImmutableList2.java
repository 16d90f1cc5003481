/*
 * Routes FrozenList's startIndex and endIndex to the internal array bounds, and makes sub-lists
 * that share that array.
 */
package app.core;

/**
 * Immutable list whose elements lie in internalArray() from internalArrayStart() to
 * internalArrayEnd(); subList gives a SubList view sharing that array.
 */
public abstract class ImmutableList2 extends FrozenList {

    public ImmutableList2() {
        super(0);
    }

    public abstract int internalArrayStart();

    public abstract int internalArrayEnd();

    /** Whether this list shows only part of its array. */
    public boolean isPartialView() {
        return false;
    }

    @Override
    public final int startIndex() {
        return internalArrayStart();
    }

    @Override
    public final int endIndex() {
        return internalArrayEnd();
    }

    @Override
    public ImmutableList2 subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        // Example: on a size-5 list, subList(0, 5) returns this, while subList(1, 4) gives a
        // SubList from 1 of length 3.
        return toIndex - fromIndex == size() ? this : new SubList(this, fromIndex, toIndex - fromIndex);
    }
}
