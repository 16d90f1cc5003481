/*
 * Holds up to 8192 bytes and links to its neighbours in a doubly linked ring; a lone segment
 * points to itself in both directions.
 */
package app.core;

/** A piece of a Buffer: data[pos, limit) is readable; segments form a circular list. */
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    /** Unlinks this segment and returns the one after it, or null if it was the only one. */
    public Segment pop() {
        // When next is this, the segment was alone, so null is returned and the relinking below
        // touches only itself.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /** Links segment after this one and returns it. */
    public Segment push(Segment segment) {
        // This segment must already be in a ring, with next not null, because its old successor's
        // prev is updated.
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }
}
