/*
 * Tunables and cell-state markers for a segment-based semaphore. The segment size defaults to 16
 * and the spin cycles to 100 unless the named system properties set other values.
 */
package app.core;

public final class SemaphoreConfig {
    public static final int SEGMENT_SIZE = SystemPropertyUtils.getInt(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    public static final int MAX_SPIN_CYCLES = SystemPropertyUtils.getInt(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final Marker PERMIT_STATE = new Marker("PERMIT", 3);
    public static final Marker TAKEN_STATE = new Marker("TAKEN", 3);
    public static final Marker BROKEN_STATE = new Marker("BROKEN", 3);
    public static final Marker CANCELLED_STATE = new Marker("CANCELLED", 3);
}
