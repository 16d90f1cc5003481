/*
 * A ProtoTag subclass that only passes its tag number on to the base class.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class EntryIndex extends ProtoTag {
    public EntryIndex(int tag) {
        super(tag);
    }
}
