/*
 * Only forwards tag to ProtoTag and declares nothing of its own.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class FieldTag extends ProtoTag {
    public FieldTag(int tag) {
        super(tag);
    }
}
