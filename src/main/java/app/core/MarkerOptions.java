/*
 * Passes the tag to ProtoTag and adds no behaviour of its own.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class MarkerOptions extends ProtoTag {
    public MarkerOptions(int tag) {
        super(tag);
    }
}
