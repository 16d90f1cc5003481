/*
 * Passes the tag number unchanged to ProtoTag and adds no state of its own.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class WireTagValue extends ProtoTag {
    public WireTagValue(int tag) {
        super(tag);
    }
}
