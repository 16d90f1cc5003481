/*
 * Adds nothing to ProtoTag; the constructor passes the tag through.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class RecordTagValue extends ProtoTag {
    public RecordTagValue(int tag) {
        super(tag);
    }
}
