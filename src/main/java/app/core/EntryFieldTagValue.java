/*
 * A ProtoTag subclass that only passes its tag number on to the base class.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class EntryFieldTagValue extends ProtoTag {
    public EntryFieldTagValue(int tag) {
        super(tag);
    }
}
