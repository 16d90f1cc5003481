package app.core;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * A collection that rejects every change. {@link #variant} selects how {@link #toArray(Object[])}
 * allocates a larger array.
 */
public abstract class AbstractUnmodifiableCollection<E> extends AbstractCollection<E> implements Serializable {

  /**
   * toArray() passes one of these zero-length arrays, chosen by variant. For an empty collection,
   * that shared array itself is returned.
   */
  public static final Object[] EMPTY_ARRAY = new Object[0];

  public static final Object[] EMPTY_TYPED_ARRAY = new Object[0];

  public final int variant;

  public AbstractUnmodifiableCollection(int variant) {
    this.variant = variant;
  }

  /**
   * Returns the offset in {@link #internalArray()} of the first element.
   */
  public int startIndex() {
    // A subclass whose internalArray() returns non-null must override this and endIndex();
    // otherwise toArray fails once it needs a larger array.
    throw new UnsupportedOperationException();
  }

  /**
   * Returns one more than the offset in {@link #internalArray()} of the last element.
   */
  public int endIndex() {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the array that backs this collection, or {@code null} if there is none.
   */
  public Object[] internalArray() {
    return null;
  }

  /** Copies the elements into {@code dest}. */
  public abstract int fillArray(Object[] dest);

  @Override
  public final boolean add(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection<? extends E> newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection<?> oldElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection<?> elementsToKeep) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object[] toArray() {
    switch (variant) {
      case 0:
        return toArray(EMPTY_ARRAY);
      default:
        return toArray(EMPTY_TYPED_ARRAY);
    }
  }

  @Override
  public final <T> T[] toArray(T[] other) {
    // A null argument fails here, before size() is called.
    Objects.requireNonNull(other);
    int size = size();
    int length = other.length;
    if (length < size) {
      Object[] internal = internalArray();
      if (internal != null) {
        // Copies only the live range with the argument's runtime type. For example, start 2 and
        // end 5 give a three-element array.
        return (T[]) Arrays.copyOfRange(internal, startIndex(), endIndex(), other.getClass());
      }
      // Both branches give a fresh array of the argument's runtime type, sized to size() and
      // filled with nulls.
      if (variant == 0) {
        if (length != 0) {
          other = Arrays.copyOf(other, 0);
        }
        other = Arrays.copyOf(other, size);
      } else {
        other = (T[]) Array.newInstance(other.getClass().getComponentType(), size);
      }
    } else if (length > size) {
      // A null just past the last element marks where the elements end. For example, size 3 in a
      // length-5 array sets index 3.
      other[size] = null;
    }
    fillArray(other);
    return other;
  }

}
