/*
 * Hands tag to ProtoTag unchanged and declares no state or behaviour of its own.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class FieldConfig extends ProtoTag {
    public FieldConfig(int tag) {
        super(tag);
    }
}
