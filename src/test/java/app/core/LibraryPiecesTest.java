/*
 * Exercises library internals directly: a mapped iterable over one-shot and repeatable sequences,
 * the completion of a pending future state with a parked waiter and a listener, and the SHA-256
 * hash function's properties beside an unsigned lexicographic byte comparator.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.sequences.Sequence;
import org.junit.Test;

/** J19: sequences, futures' internals, the SHA-256 hash function and the byte comparator. */
public class LibraryPiecesTest {
    @Test
    public void sequencesMapLazilyAndAnIteratorSequenceRunsOnce() {
        Sequence<Integer> once = Sequences.asSequence(List.of(1, 2, 3).iterator());
        List<Object> seen = new ArrayList<>();
        new MappedIterable<Integer, Object>(once, n -> n * 10).iterator().forEachRemaining(seen::add);
        assertEquals(List.of(10, 20, 30), seen);
        // A sequence built from an iterator may be iterated only once, so asking for a second
        // iterator throws.
        assertThrows(IllegalStateException.class, once::iterator);

        // The lambda makes a fresh iterator on each call, so every iterator starts at the first
        // element.
        MappedIterable<Integer, Object> twice = new MappedIterable<>(() -> List.of(1, 2).iterator(), n -> "#" + n);
        assertEquals("#1", twice.iterator().next());
        assertEquals("#1", twice.iterator().next());
        assertThrows(UnsupportedOperationException.class, () -> twice.iterator().remove());
    }

    @Test
    public void finishingAPendingStateWakesItsWaitersAndListenersOnce() throws Exception {
        PendingTaskState state = new PendingTaskState();
        List<String> ran = new ArrayList<>();
        // Runnable::run executes the listener on the finishing thread, so it has run by the time
        // ran is read.
        state.listeners = new ListenerNode(() -> ran.add("listener"), Runnable::run);
        // The waiter publishes its node and parks until a value is set; the loop covers wakeups
        // that come before completion.
        Thread waiter = new Thread(() -> {
            state.waiters = new WaitNode();
            while (state.value == null) {
                java.util.concurrent.locks.LockSupport.park();
            }
        });
        waiter.start();
        // Wait until the waiter has registered, so that tryFinish finds a waiter to wake.
        while (state.waiters == null) {
            Thread.sleep(1);
        }
        // Only the first tryFinish succeeds, and the stored value is FINISHED rather than the
        // argument.
        assertTrue(state.tryFinish("ignored"));
        assertFalse(state.tryFinish("again"));
        // The timeout keeps a missed wakeup from hanging the test.
        waiter.join(TimeUnit.SECONDS.toMillis(5));
        assertFalse(waiter.isAlive());
        assertSame(ThreadState.FINISHED, state.value);
        assertEquals(List.of("listener"), ran);
    }

    @Test
    public void sha256AndUnsignedByteOrder() throws Exception {
        Sha256HashFunction sha = new Sha256HashFunction();
        assertEquals("Hashing.sha256()", sha.toString());
        assertEquals(32, sha.digestLength);
        assertTrue(sha.cloneable);

        // Bytes compare unsigned, so 0xff (255) sorts after 1, and a proper prefix sorts before
        // the longer array.
        assertTrue(ComparatorHolder.COMPARATOR.compare(new byte[] {(byte) 0xff}, new byte[] {1}) > 0);
        assertTrue(ComparatorHolder.COMPARATOR.compare(new byte[] {1}, new byte[] {1, 0}) < 0);
        assertEquals(0, ComparatorHolder.COMPARATOR.compare(new byte[] {1, 2}, new byte[] {1, 2}));
    }
}
