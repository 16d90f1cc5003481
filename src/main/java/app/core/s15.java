package app.core;

/** The list-field schema under a short name: merges and freezes repeated fields by field offset. */
public abstract class s15 {
    /** Merges other's list at offset into message's. */
    public abstract void a(long offset, Object message, Object other);

    /** Makes message's list at offset immutable. */
    public abstract void b(Object message, long offset);
}
