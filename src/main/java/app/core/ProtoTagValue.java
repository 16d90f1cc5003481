/*
 * Tag-number carrier typed as ProtoTagValue; all of its state lives in ProtoTag.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class ProtoTagValue extends ProtoTag {
    public ProtoTagValue(int tag) {
        super(tag);
    }
}
