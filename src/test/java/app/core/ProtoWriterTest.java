/*
 * Checks the protobuf wire writer against hand-built byte arrays. Each case makes a fresh
 * ProtoWriter over a byte stream, writes one value under one tagged field and compares the bytes.
 * The encoder map decides how message classes such as Point are written, while strings, numbers,
 * lists, maps and enums need no entry in it. The second test covers refusals: a field with no tag,
 * a type nothing can encode, and the stream after a failed write.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** J20: the wire writer, with the encoders it looks up. */
public class ProtoWriterTest {
    /** A message class of the test, with an encoder that writes its one int as field 1. */
    static final class Point {
        final int x;

        Point(int x) {
            this.x = x;
        }
    }

    /**
     * Writes x as field 1 through the context, so the writer must hand a WriterContext to every
     * encoder it looks up.
     */
    static final Configurator POINT_ENCODER = new Configurator() {
        @Override
        public void encode(Object value, Object context) throws IOException {
            ((WriterContext) context).writeInt(field(1), ((Point) value).x);
        }
    };

    static FieldInfo field(int tag) {
        // The writer takes the field number from the ProtoTag entry in this property map; a name
        // alone, as FieldKey.of gives, carries no number.
        return new FieldInfo("f" + tag, StringBuilders.copyOf(PropertyMaps.of(ProtoTag.class, new ProtoTagValue(tag))));
    }

    static byte[] write(HashMap encoders, FieldInfo field, Object value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ProtoWriter(out, encoders, new HashMap(), new BuiltinEncoder(0)).writeObject(field, value);
        return out.toByteArray();
    }

    static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low eight bits, so 0xAC becomes the byte -84 and expected arrays
            // can be written in unsigned hex.
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void writesScalarsNestedMessagesListsAndMaps() throws IOException {
        HashMap encoders = new HashMap();
        encoders.put(Point.class, POINT_ENCODER);
        // "é" is 2 UTF-8 bytes; 300 is the varint AC 02; a nested message gets its length first.
        assertArrayEquals(bytes(0x12, 2, 0xC3, 0xA9), write(encoders, field(2), "é"));
        // Field 3 with wire type 0 gives (3 << 3) | 0 = 0x18; 300 is 0b1_0010_1100, so its low
        // seven bits 0x2C get the continuation bit (0xAC) and the remaining bits give 2.
        assertArrayEquals(bytes(0x18, 0xAC, 0x02), write(encoders, field(3), 300L));
        // Outer key (1 << 3) | 2 = 0x0A, then the inner length 3: key 0x08 plus the two varint
        // bytes of 150, 0x96 0x01.
        assertArrayEquals(bytes(0x0A, 3, 0x08, 0x96, 0x01), write(encoders, field(1), new Point(150)));
        // Defaults are skipped at the top, but list elements are all written.
        assertArrayEquals(new byte[0], write(encoders, field(1), new Point(0)));
        List<Object> list = java.util.Arrays.asList(0, 1);
        // The list is written unpacked: each element repeats key 0x08, and the leading 0 is kept
        // although it is a default.
        assertArrayEquals(bytes(0x08, 0, 0x08, 1), write(encoders, field(1), list));
        // A map entry is a nested message of key (1) and value (2).
        assertArrayEquals(bytes(0x22, 5, 0x0A, 1, 'a', 0x10, 7),
                write(encoders, field(4), Collections.singletonMap("a", 7)));
        // Enums go by ordinal unless they number themselves.
        assertArrayEquals(bytes(0x08, 2), write(encoders, field(1), ExposureMode.MODE_MANUAL));
    }

    @Test
    public void fieldsWithoutATagAndUnknownTypesFail() throws IOException {
        HashMap encoders = new HashMap();
        encoders.put(MessagingEvent.class, MessagingEventEncoder.INSTANCE);
        // MessagingEventEncoder's field is known by name only, so the writer can't number it.
        assertThrows(ProtoEncodingException.class, () -> write(encoders, field(1), new MessagingEvent("x")));
        // FieldKey.of gives a key with a name and no tag, so even a plain int cannot be written
        // under it.
        assertThrows(ProtoEncodingException.class, () -> write(encoders, FieldKey.of("a"), 5));
        // Object has no entry in the encoder map and no built-in handling, which fails with a
        // different exception from a missing tag.
        assertThrows(UnsupportedOperationException.class, () -> write(encoders, field(1), new Object()));
        // The counting pass fails before anything is written, and the stream is restored.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtoWriter writer = new ProtoWriter(out, encoders, new HashMap(), new BuiltinEncoder(0));
        assertThrows(ProtoEncodingException.class, () -> writer.writeObject(field(1), new MessagingEvent("x")));
        // After the failed counting pass, writer.out is again the stream given at construction.
        assertEquals(out, writer.out);
        // Nothing at all reached the stream.
        assertEquals(0, out.size());
    }
}
