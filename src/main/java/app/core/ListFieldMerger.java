/*
 * Merges and freezes repeated protobuf list fields addressed by a raw field offset, reading and
 * writing them through UnsafeUtil.
 */
package app.core;

public final class ListFieldMerger extends ListFieldSchema {
    @Override
    public final void mergeListsAt(long offset, Object message, Object other) {
        Internal.ProtobufList mine = (Internal.ProtobufList) UnsafeUtil.getObject(message, offset);
        Internal.ProtobufList theirs = (Internal.ProtobufList) UnsafeUtil.getObject(other, offset);
        int size = mine.size();
        int size2 = theirs.size();
        // Elements are copied only when both lists are non-empty, and an unmodifiable list is
        // first replaced by a mutable copy sized for both, for example 2 plus 3 gives 5. Otherwise
        // the non-empty side is kept, so an empty list is replaced by the other message's list
        // object itself.
        if (size > 0 && size2 > 0) {
            if (!mine.isModifiable()) {
                mine = mine.mutableCopyWithCapacity(size + size2);
            }
            mine.addAll(theirs);
        }
        if (size > 0) {
            theirs = mine;
        }
        UnsafeUtil.putObject(offset, message, theirs);
    }

    @Override
    public final void makeImmutableListAt(Object message, long offset) {
        ((Internal.ProtobufList) UnsafeUtil.getObject(message, offset)).makeImmutable();
    }
}
