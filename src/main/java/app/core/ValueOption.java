/*
 * Only a distinct ProtoTag type; the tag passes straight up.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class ValueOption extends ProtoTag {
    public ValueOption(int tag) {
        super(tag);
    }
}
