/*
 * Passes the tag to ProtoTag and adds no behaviour of its own.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class MarkerConfig extends ProtoTag {
    public MarkerConfig(int tag) {
        super(tag);
    }
}
