/*
 * Provides a read-only window of size elements over an ArrayBackedList, starting offset elements
 * into it. Index checks use the window size, and reads, the backing array and further sublists all
 * go to the backing list with shifted indexes.
 */
package app.core;

public final class SubListView extends ArrayBackedList {
    public final ArrayBackedList backing;
    public final transient int offset;
    public final transient int size;

    public SubListView(ArrayBackedList backing, int offset, int size) {
        this.backing = backing;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final int getEndIndex() { return backing.getStartIndex() + offset + size; }

    @Override
    public final int getStartIndex() { return backing.getStartIndex() + offset; }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.size);
        // After the check against size, index 0 maps to backing index offset, so with an offset of
        // 3 index 1 reads backing element 4.
        int i = index + this.offset;
        return backing.get(i);
    }

    @Override
    public final Object[] backingArray() { return backing.backingArray(); }

    @Override
    public final ArrayBackedList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.size);
        int offset = this.offset;
        // Indexes are shifted into backing coordinates, so the new list is cut from the backing
        // list directly and not nested in this view. With an offset of 3, the range 1 to 3 becomes
        // backing.subList(4, 6).
        return backing.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() { return this.size; }
}
