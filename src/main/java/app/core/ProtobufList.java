package app.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/** A repeated field's list: modifiable until X() (makeImmutable) is called. */
public final class ProtobufList<E> extends AbstractList<E> implements fy4<E>, RandomAccess {
    private final ArrayList<E> elements;
    private boolean modifiable = true;

    public ProtobufList(ArrayList<E> elements) {
        this.elements = elements;
    }

    public boolean isModifiable() {
        return this.modifiable;
    }

    @Override
    public boolean c() {
        return this.modifiable;
    }

    /** A modifiable copy with room for capacity elements. */
    @Override
    public ProtobufList<E> g(int capacity) {
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<E> copy = new ArrayList<>(capacity);
        copy.addAll(this.elements);
        return new ProtobufList<>(copy);
    }

    @Override
    public void X() {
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
