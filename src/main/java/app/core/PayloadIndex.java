/*
 * Tag-number carrier typed as PayloadIndex; it adds nothing but a constructor.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class PayloadIndex extends ProtoTag {
    public PayloadIndex(int tag) {
        super(tag);
    }
}
