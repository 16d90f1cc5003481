/*
 * Tests the Wire long adapter's varint encoding with a forward writer, a reverse writer and two
 * readers. It also tests the okio InputStreamSource and NullSink over a segmented Buffer, covering
 * end of stream, emptied segments given back, and thread interruption.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InterruptedIOException;
import java.io.UncheckedIOException;

import org.junit.Test;

/** J20: the Wire long adapter and the okio source and sink. */
public class WireAndOkioTest {
    @Test
    public void longAdapterWritesAndReadsVarints() throws Exception {
        LongAdapter adapter = new LongAdapter(EncodingKind.VARINT, null, "", SyntaxKind.PROTO_3, 0L, null, 0, null);
        StreamWriter writer = new StreamWriter();
        adapter.encode(writer, 300L);
        // -1 is an int widened to the long -1, which a varint sign-extends to 64 bits: ceil(64 /
        // 7) = 10 bytes, so 2 + 10 = 12 in all.
        adapter.encode(writer, -1);
        byte[] bytes = writer.out.toByteArray();
        assertEquals(12, bytes.length);
        assertEquals(2, adapter.encodedSize(300));
        assertEquals(10, adapter.encodedSize(-1L));
        StreamReader reader = new StreamReader(bytes);
        assertEquals(300L, adapter.decode(reader));
        assertEquals(-1L, adapter.decode(reader));
        // The reverse writer fills from the back, so the values go in last-first to yield the same
        // bytes.
        ReverseWriter reverse = new ReverseWriter();
        adapter.encode(reverse, -1L);
        adapter.encode(reverse, 300L);
        assertArrayEquals(bytes, reverse.toByteArray());
        assertEquals(300L, adapter.decode(new BufferReader(new byte[] {(byte) 0xAC, 2})));
        // 0xAC has its continuation bit set and nothing follows it, so reading runs off the end.
        assertThrows(NetworkIoException.class, () -> adapter.decode(new BufferReader(new byte[] {(byte) 0xAC})));
        assertThrows(UnsupportedOperationException.class, () -> adapter.redact(1L));
    }

    @Test
    public void sourceFillsTheBufferAndSinkDiscards() {
        Buffer buffer = new Buffer();
        InputStreamSource source = new InputStreamSource(new ByteArrayInputStream(new byte[] {1, 2, 3}), new Timeout());
        assertEquals(2L, source.read(2, buffer));
        // Asking for 8192 returns only the single byte left.
        assertEquals(1L, source.read(8192, buffer));
        assertEquals(3L, buffer.size);
        // head.pos is the first unread byte, so pos + 1 holds the second value, 2.
        assertEquals(2, buffer.head.data[buffer.head.pos + 1]);
        assertEquals(-1L, source.read(8192, buffer));
        NullSink sink = new NullSink();
        sink.write(2, buffer);
        assertEquals(1L, buffer.size);
        sink.write(1, buffer);
        // The emptied segment went back to the pool.
        assertNull(buffer.head);
        // The buffer is empty now, so a 1-byte write asks for more than it holds.
        assertThrows(UncheckedIOException.class, () -> sink.write(1, buffer));
        // At the end an empty tail is given back, so the buffer keeps no empty segment.
        assertEquals(-1L, new InputStreamSource(new ByteArrayInputStream(new byte[0]), new Timeout()).read(1, buffer));
        assertNull(buffer.head);
        // With the interrupt flag set, read throws before reading anything.
        Thread.currentThread().interrupt();
        try {
            assertThrows(InterruptedIOException.class, () -> source.read(1, buffer));
        } finally {
            // Clears the flag so it does not carry into later tests on this thread.
            Thread.interrupted();
        }
    }
}
