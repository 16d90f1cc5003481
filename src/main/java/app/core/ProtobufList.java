/*
 * ArrayList-backed list for repeated fields, with a one-way freeze. Writes check modifiable and
 * bump modCount, so iterators fail fast, while reads always pass through. mutableCopyWithCapacity
 * is the way to get an editable list from a frozen one.
 */
package app.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/** A repeated field's list: modifiable until makeImmutable is called. */
public final class ProtobufList<E> extends AbstractList<E> implements Internal.ProtobufList<E>, RandomAccess {
    /** The shared empty list, immutable. */
    public static final ProtobufList EMPTY_LIST = new ProtobufList(new ArrayList(0));

    static {
        // Frozen when the class loads, so every user of EMPTY_LIST shares one list that rejects
        // writes.
        EMPTY_LIST.makeImmutable();
    }

    private final ArrayList<E> elements;
    private boolean modifiable = true;

    /**
     * Takes ownership of the given ArrayList without copying it, so the caller must not keep
     * changing it.
     */
    public ProtobufList(ArrayList<E> elements) {
        this.elements = elements;
    }

    @Override
    public boolean isModifiable() {
        return this.modifiable;
    }

    /** A modifiable copy with room for capacity elements. */
    @Override
    public ProtobufList<E> mutableCopyWithCapacity(int capacity) {
        // Rejects a capacity below the current size: a 3-element list asked for capacity 2 throws,
        // while capacity 3 or more copies all the elements.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<E> copy = new ArrayList<>(capacity);
        copy.addAll(this.elements);
        // The copy starts modifiable, whatever this list's state.
        return new ProtobufList<>(copy);
    }

    @Override
    public void makeImmutable() {
        // There is no way back: once frozen, a list stays frozen.
        this.modifiable = false;
    }

    private void checkModifiable() {
        if (!this.modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return this.elements.get(index);
    }

    @Override
    public int size() {
        return this.elements.size();
    }

    @Override
    public E set(int index, E element) {
        checkModifiable();
        // Bumping modCount before the write lets AbstractList's iterators detect the change and
        // throw ConcurrentModificationException.
        this.modCount++;
        return this.elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        checkModifiable();
        this.modCount++;
        this.elements.add(index, element);
    }

    @Override
    public E remove(int index) {
        checkModifiable();
        this.modCount++;
        return this.elements.remove(index);
    }
}
