/*
 * Adapts lists that may have a backing array to FrozenList's internalArray, startIndex and
 * endIndex hooks, and makes sub-list views.
 */
package app.core;

/**
 * Immutable list that may lie in getBackingArray() from getOffsetEnd() (its start) to
 * getTotalSize() (its end); a list with no backing array is read through get. subList gives a
 * SubImmutableList view.
 */
public abstract class ImmutableListBase extends FrozenList {

    public ImmutableListBase(int kind) {
        super(kind);
    }

    public Object[] getBackingArray() {
        return null;
    }

    /**
     * A subclass returning a backing array must override this and getTotalSize, or startIndex and
     * endIndex throw.
     */
    public int getOffsetEnd() {
        throw new UnsupportedOperationException();
    }

    public int getTotalSize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] internalArray() {
        return getBackingArray();
    }

    @Override
    public final int startIndex() {
        return getOffsetEnd();
    }

    @Override
    public final int endIndex() {
        return getTotalSize();
    }

    @Override
    public ImmutableListBase subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        // The range is checked first, so a bad range throws before any view is made; the full
        // range returns this list itself.
        return toIndex - fromIndex == size() ? this : new SubImmutableList(this, fromIndex, toIndex - fromIndex);
    }
}
