/*
 * A ProtoTag made from an int tag number, adding nothing of its own.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class SpecTagValue extends ProtoTag {
    public SpecTagValue(int tag) {
        super(tag);
    }
}
