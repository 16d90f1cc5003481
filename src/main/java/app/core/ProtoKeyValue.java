/*
 * Tag-number carrier typed as ProtoKeyValue; all of its state lives in ProtoTag.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class ProtoKeyValue extends ProtoTag {
    public ProtoKeyValue(int tag) {
        super(tag);
    }
}
