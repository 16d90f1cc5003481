/*
 * Tag-number carrier typed as ProtoFieldImpl; all of its state lives in ProtoTag.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class ProtoFieldImpl extends ProtoTag {
    public ProtoFieldImpl(int tag) {
        super(tag);
    }
}
