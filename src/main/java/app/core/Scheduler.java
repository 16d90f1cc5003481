/*
 * Starts background work in two ways: launch runs a Runnable in a coroutine on the IO dispatcher,
 * and startThread runs a Runnable or ReceiverFunction on a new named thread. readMetadata walks an
 * OpenType font's table directory to the meta table, finds its emoji data map, and returns a
 * little-endian view starting at that data.
 */
package app.core;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Starts background work (kotlinx launch with its defaults). */
public final class Scheduler {
    private Scheduler() {
    }

    /**
     * Runs block in a coroutine on the IO dispatcher, in scope or, when scope is null, in the
     * global scope. start and defaultsMask are the defaulted arguments of launch.
     */
    public static Object launch(CoroutineScope scope, int start, Runnable block, int defaultsMask) {
        // Without a scope the coroutine lives in GlobalScope, tied to no lifecycle; the returned
        // Job is the launched coroutine.
        return BuildersKt.launch(scope != null ? scope : GlobalScope.INSTANCE, Dispatchers.getIO(),
                CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
                    block.run();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Starts a thread named name that runs block (a Runnable or a ReceiverFunction); priority and
     * defaultsMask are the defaulted arguments of Kotlin's thread.
     */
    public static Thread startThread(String name, int priority, Object block, int defaultsMask) {
        // The thread starts at once, is not a daemon, and keeps the default priority, since
        // Kotlin's thread sets a priority only when it is positive.
        return ThreadsKt.thread(true, false, null, name, -1, () -> {
            if (block instanceof Runnable) {
                ((Runnable) block).run();
            } else {
                ((ReceiverFunction) block).invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The emoji metadata of an emoji font file: the "Emji" data of the font's "meta" table (an
     * OpenType font keeps its tables in a directory after its 12-byte header).
     */
    public static java.nio.ByteBuffer readMetadata(java.nio.MappedByteBuffer font) {
        // The duplicate shares the mapped bytes but has its own position and byte order, so the
        // caller's buffer is left untouched; OpenType fields are big-endian.
        java.nio.ByteBuffer buffer = font.duplicate().order(java.nio.ByteOrder.BIG_ENDIAN);
        int tables = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < tables; i++) {
            // Each table record is 16 bytes: tag, checksum, offset, length. For table 2 the record
            // starts at 12 + 32 = 44, and its offset is read at 52.
            int record = 12 + 16 * i;
            if (buffer.getInt(record) == 0x6D657461) { // "meta"
                int meta = buffer.getInt(record + 8);
                // In the meta table the data map count is at offset 12, and the 12-byte maps (tag,
                // data offset, length) start at 16, so map 1 starts at meta + 28.
                int maps = buffer.getInt(meta + 12);
                for (int j = 0; j < maps; j++) {
                    int map = meta + 16 + 12 * j;
                    int tag = buffer.getInt(map);
                    if (tag == 0x456D6A69 || tag == 0x656D6A69) { // "Emji" or "emji"
                        // The data offset counts from the start of the meta table; slice makes the
                        // result begin there.
                        buffer.position(meta + buffer.getInt(map + 4));
                        return buffer.slice().order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    }
                }
            }
        }
        // Reached when the font has no meta table or no emoji map.
        throw new IllegalArgumentException("Cannot read metadata.");
    }
}
