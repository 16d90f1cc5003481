package app.core;

/** The list-field schema: merges and freezes repeated fields by field offset. */
public abstract class ListFieldSchema {
    /** Merges other's list at offset into message's. */
    public abstract void mergeListsAt(long offset, Object message, Object other);

    /** Makes message's list at offset immutable. */
    public abstract void makeImmutableListAt(Object message, long offset);
}
