/*
 * A distinct type only; ProtoTag holds the tag number passed in.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class TagValue extends ProtoTag {
    public TagValue(int tag) {
        super(tag);
    }
}
