/*
 * Another ProtoTag subtype that only forwards its tag number upward.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class FieldOption extends ProtoTag {
    public FieldOption(int tag) {
        super(tag);
    }
}
