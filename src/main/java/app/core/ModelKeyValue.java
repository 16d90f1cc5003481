/*
 * Carries a field's tag number by handing it unchanged to ProtoTag's constructor.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class ModelKeyValue extends ProtoTag {
    public ModelKeyValue(int tag) {
        super(tag);
    }
}
