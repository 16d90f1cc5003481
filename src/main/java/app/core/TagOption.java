/*
 * A ProtoTag subclass with no state or behaviour of its own.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class TagOption extends ProtoTag {
    public TagOption(int tag) {
        super(tag);
    }
}
