/*
 * A segment buffer. Writers take the tail from writableSegment and fill it, and skip consumes from
 * the head, returning emptied segments to SegmentPool.
 */
package app.core;

import java.io.EOFException;
import java.io.UncheckedIOException;

/** Bytes held in a circular list of segments, read from head and written at the tail. */
public final class Buffer {
    public Segment head;
    public long size;

    /** The tail segment, or a new one if the tail has less than minimumCapacity bytes of room. */
    public Segment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > Segment.SIZE) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        // An empty buffer gets a segment linked to itself, so head.prev is always the tail.
        if (this.head == null) {
            Segment result = SegmentPool.take();
            this.head = result;
            result.prev = result;
            result.next = result;
            return result;
        }
        Segment tail = this.head.prev;
        // Room is measured from limit, so a tail with less free space than minimumCapacity gets a
        // fresh segment after it.
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    /** Drops byteCount bytes from the front; fewer held throws (EOFException inside). */
    public void skip(long byteCount) {
        while (byteCount > 0) {
            Segment segment = this.head;
            if (segment == null) {
                // Bytes dropped before running out stay dropped.
                throw new UncheckedIOException(new EOFException());
            }
            // Takes what the head holds, up to what is left to skip. Skipping 10 with 4 in the
            // head drops those 4, frees the head and goes on with 6.
            int count = (int) Math.min(byteCount, segment.limit - segment.pos);
            this.size -= count;
            byteCount -= count;
            segment.pos += count;
            if (segment.pos == segment.limit) {
                this.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }
}
