/*
 * Immutable list over the first length slots of an array that the base class can read directly
 * from offset zero. The constructor keeps the array reference it is given and does not copy it.
 */
package app.core;

import java.util.Objects;

public final class ArrayImmutableList extends ImmutableArrayBase {
   public static final ArrayImmutableList EMPTY = new ArrayImmutableList(0, new Object[0]);
   public final transient Object[] array;
   public final transient int length;

   public ArrayImmutableList(int length, Object[] array) {
      this.array = array;
      this.length = length;
   }

   @Override
   public final int copyIntoArray(int offset, Object[] destination) {
      Object[] array = this.array;
      int length = this.length;
      // Copies all length elements into destination and returns the next free index, so offset 3
      // with length 4 returns 7.
      System.arraycopy(array, 0, destination, offset, length);
      return offset + length;
   }

   @Override
   public final int internalArrayLength() {
      return length;
   }

   @Override
   public final int internalArrayStart() {
      return 0;
   }

   @Override
   public final Object get(int index) {
      IndexChecks.checkElementIndex(index, length);
      Object obj = array[index];
      // A null slot throws here instead of being returned.
      Objects.requireNonNull(obj);
      return obj;
   }

   @Override
   public final Object[] internalArray() {
      return array;
   }

   @Override
   public final int size() {
      return length;
   }
}
