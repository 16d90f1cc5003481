/*
 * Passes its tag to ProtoTag's constructor and adds nothing else.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class FieldAnnotationImpl extends ProtoTag {
    public FieldAnnotationImpl(int tag) {
        super(tag);
    }
}
