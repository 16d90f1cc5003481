/*
 * Adds nothing to ProtoTag; the constructor passes the tag number straight up.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class TagConfig extends ProtoTag {
    public TagConfig(int tag) {
        super(tag);
    }
}
