/*
 * Maps FrozenList's array view onto three abstract getters, so a subclass only names its array and
 * the bounds within it.
 */
package app.core;

/**
 * Immutable list whose elements lie in backingArray() from getStartIndex() to getEndIndex();
 * subList gives a SubListView sharing that array.
 */
public abstract class ArrayBackedList extends FrozenList {

    public ArrayBackedList() {
        super(0);
    }

    public abstract int getStartIndex();

    public abstract int getEndIndex();

    public abstract Object[] backingArray();

    @Override
    public final Object[] internalArray() {
        return backingArray();
    }

    @Override
    public final int startIndex() {
        return getStartIndex();
    }

    @Override
    public final int endIndex() {
        return getEndIndex();
    }

    /**
     * Checks 0 <= fromIndex <= toIndex <= size(). A range as long as the list can only be the
     * whole list, so subList(0, 5) on five elements returns this, while subList(1, 3) gives a
     * two-element view starting at index 1.
     */
    @Override
    public ArrayBackedList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        return toIndex - fromIndex == size() ? this : new SubListView(this, fromIndex, toIndex - fromIndex);
    }
}
