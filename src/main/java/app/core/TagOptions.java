/*
 * Only a distinct type over ProtoTag; the constructor passes the tag up.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class TagOptions extends ProtoTag {
    public TagOptions(int tag) {
        super(tag);
    }
}
