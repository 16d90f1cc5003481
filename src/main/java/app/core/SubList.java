/*
 * Window onto another ImmutableList2 that shares its storage. The offset and length pick the
 * slice, and an index is translated by adding the offset. The internal-array methods report the
 * parent's backing array, with bounds shifted to the slice.
 */
package app.core;

public final class SubList extends ImmutableList2 {
    public final ImmutableList2 parent;
    public final transient int length;
    public final transient int offset;

    public SubList(ImmutableList2 immutableList2, int offset, int length) {
        this.parent = immutableList2;
        this.offset = offset;
        this.length = length;
    }

    @Override // ImmutableList2
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override // ImmutableList2
    public final int internalArrayStart() {
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override // ImmutableList2
    public final Object get(int i) {
        // Bounds are checked against length rather than the parent's size, so elements outside the
        // window cannot be reached.
        IndexChecks.checkElementIndex(i, this.length);
        return this.parent.get(i + this.offset);
    }

    @Override // ImmutableList2
    public final int internalArrayEnd() {
        // Example: parent start 2, offset 3 and length 4 give the range 5 to 9 in the shared
        // array.
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override // ImmutableList2
    public final boolean isPartialView() {
        // Always true, because a slice covers only part of a larger backing array.
        return true;
    }

    @Override // java.util.List, app.core.ImmutableList2
    public final ImmutableList2 subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        int start = this.offset;
        // The request goes straight to the parent with the offset added, so views never nest. For
        // example, subList(1, 3) on a view at offset 4 asks the parent for 5 to 7.
        return this.parent.subList(fromIndex + start, toIndex + start);
    }

    @Override // java.util.List, java.util.Collection, ImmutableList2
    public final int size() {
        return this.length;
    }
}
