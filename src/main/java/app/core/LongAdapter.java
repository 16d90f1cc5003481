/*
 * Encodes and decodes 64-bit integer values for a field adapter. Both decode variants read a long
 * from their reader and box it, and both encode variants unbox any Number and write it, so callers
 * must pair StreamReader with StreamWriter and BufferReader with ReverseWriter.
 */
package app.core;

import java.io.IOException;

public final class LongAdapter extends ValueAdapter {
    public LongAdapter(EncodingKind receiver, RecordTypeKey type, String name, SyntaxKind syntax, Object defaultValue, String jsonName, int sourcePosition, DefaultsMarker options) {
        super(receiver, type, name, syntax, defaultValue, jsonName, sourcePosition, options);
    }

    @Override
    public final Object decode(StreamReader reader) throws IOException {
        NullChecks.checkParameter(reader, "reader");
        return Long.valueOf(reader.readLong());
    }

    @Override
    public final void encode(StreamWriter writer, Object obj) {
        // The cast and unboxing happen before the writer check, so an Integer such as 7 is widened
        // to 7L and a non-Number fails here first.
        long longValue = ((Number) obj).longValue();
        NullChecks.checkParameter(writer, "writer");
        writer.writeLong(longValue);
    }

    @Override
    public final int encodedSize(Object obj) {
        // The size depends on the value, since it is computed by StreamWriter.Sizing.longSize from
        // the unboxed long.
        return StreamWriter.Sizing.longSize(((Number) obj).longValue());
    }

    @Override
    public final Object redact(Object obj) {
        ((Number) obj).longValue();
        // The argument is still unboxed first, so a non-Number input raises ClassCastException
        // rather than UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object decode(BufferReader reader) throws IOException {
        NullChecks.checkParameter(reader, "reader");
        return Long.valueOf(reader.readLong());
    }

    @Override
    public final void encode(ReverseWriter writer, Object obj) {
        long longValue = ((Number) obj).longValue();
        NullChecks.checkParameter(writer, "writer");
        writer.writeLong(longValue);
    }
}
