/*
 * Carries one field tag number, passing it to ProtoTag unchanged.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class IntProperty extends ProtoTag {
    public IntProperty(int tag) {
        super(tag);
    }
}
