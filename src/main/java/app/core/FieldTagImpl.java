/*
 * A ProtoTag subtype whose constructor passes tag straight through.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class FieldTagImpl extends ProtoTag {
    public FieldTagImpl(int tag) {
        super(tag);
    }
}
