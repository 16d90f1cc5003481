/*
 * Maps ArrayBackedList's start, end and fill hooks onto offset, elementCount and copyInto, which
 * subclasses supply.
 */
package app.core;

/**
 * Array-backed immutable list that names its range offset() and elementCount(); copyInto copies
 * the elements out. The kind is not read.
 */
public abstract class ImmutableList extends ArrayBackedList {

    public ImmutableList(int kind) {
    }

    public abstract int offset();

    public abstract int elementCount();

    /** Copies the elements into dest from index 0 and returns their count. */
    public abstract int copyInto(Object[] dest);

    @Override
    public final int getStartIndex() {
        return offset();
    }

    @Override
    public final int getEndIndex() {
        // Example: offset 4 and elementCount 2 give an end index of 6.
        return offset() + elementCount();
    }

    @Override
    public final int fillArray(Object[] dest) {
        return copyInto(dest);
    }
}
