/*
 * A ProtoTag that also keeps the descriptor before it, untyped, so descriptors link into a chain.
 */
package app.core;

/** The tag of the next field in a descriptor chain; previous is the descriptor of the field before. */
public final class LinkedTag extends ProtoTag {
    public final Object previous;

    public LinkedTag(int tag, Object previous) {
        super(tag);
        this.previous = previous;
    }
}
