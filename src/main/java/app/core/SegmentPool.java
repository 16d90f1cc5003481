/*
 * Keeps freed segments in a singly linked stack threaded through their next field and counts the
 * pooled bytes. Both methods lock the class, so all threads share one pool.
 */
package app.core;

/** Keeps unused segments (up to 64 KiB) for reuse. */
public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;

    static Segment next;
    static long byteCount;

    private SegmentPool() {
    }

    public static synchronized Segment take() {
        Segment result = next;
        if (result == null) {
            // An empty pool makes a fresh segment.
            return new Segment();
        }
        next = result.next;
        result.next = null;
        byteCount -= Segment.SIZE;
        return result;
    }

    public static synchronized void recycle(Segment segment) {
        // Only unlinked segments can be pooled, so a segment must be popped from its ring first.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        // The cap fits 8 segments: with 65536 bytes pooled, a ninth would make 73728, so it is
        // dropped instead.
        if (byteCount + Segment.SIZE > MAX_SIZE) {
            return;
        }
        byteCount += Segment.SIZE;
        segment.next = next;
        // pos and limit are reset so that a reused segment starts empty.
        segment.pos = 0;
        segment.limit = 0;
        next = segment;
    }
}
