/*
 * Immutable list over the first length slots of an array, with a shared empty instance. get checks
 * the index against length, copyInto copies only length elements, and offset is 0, so the array
 * may be longer than the list. The array is stored as given, so later writes to it show through.
 */
package app.core;

import java.util.Objects;

@SuppressWarnings("serial")
public final class EmptyAwareImmutableList extends ImmutableList {
    public static final EmptyAwareImmutableList EMPTY = new EmptyAwareImmutableList(0, new Object[0]);

    public final transient Object[] elements;
    public final transient int length;

    public EmptyAwareImmutableList(int length, Object[] elements) {
        super(1);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkElementIndex(index, length);
        Object element = elements[index];
        // An in-range null slot fails with NullPointerException instead of being returned.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public Object[] backingArray() {
        return elements;
    }

    @Override
    public int offset() {
        return 0;
    }

    @Override
    public int elementCount() {
        return length;
    }

    @Override
    public int copyInto(Object[] other) {
        System.arraycopy(elements, 0, other, 0, length);
        return length;
    }
}
