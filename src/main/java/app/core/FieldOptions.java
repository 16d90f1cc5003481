/*
 * Forwards tag to ProtoTag's constructor and declares no fields or methods.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class FieldOptions extends ProtoTag {
    public FieldOptions(int tag) {
        super(tag);
    }
}
