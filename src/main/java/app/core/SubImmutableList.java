/*
 * Immutable window of length elements over a base list, starting at offset; each read adds offset
 * to the index and delegates to the base list, sharing its backing array.
 */
package app.core;

public final class SubImmutableList extends ImmutableListBase {
  public final transient int offset;
  public final transient int length;
  public final ImmutableListBase baseList;

  public SubImmutableList(ImmutableListBase baseList, int offset, int length) {
    super(2);
    this.baseList = baseList;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final Object get(int index) {
    // The index is checked against this window's length, so index 2 in a window at offset 5 reads
    // base index 7.
    IndexChecks.checkElementIndex(index, this.length);
    return this.baseList.get(index + this.offset);
  }

  @Override
  public final int getOffsetEnd() {
    return this.baseList.getOffsetEnd() + this.offset;
  }

  @Override
  public final Object[] getBackingArray() {
    return this.baseList.getBackingArray();
  }

  @Override
  public final ImmutableListBase subList(int fromIndex, int length) {
    IndexChecks.checkPositionIndexes(fromIndex, length, this.length);
    int offset = this.offset;
    // Both bounds are rebased onto the base list: (1, 3) on a window at offset 5 becomes base
    // subList(6, 8).
    return this.baseList.subList(fromIndex + offset, length + offset);
  }

  @Override
  public final int getTotalSize() {
    return this.baseList.getOffsetEnd() + this.offset + this.length;
  }

  @Override
  public final int size() {
    return this.length;
  }
}
