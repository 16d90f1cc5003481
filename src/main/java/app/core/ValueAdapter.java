/*
 * Base for protobuf adapters, one per field type. Each subclass decodes from a StreamReader or a
 * BufferReader, encodes to a StreamWriter or a ReverseWriter, reports the encoded size and redacts
 * values. The fields fix the type's encoding, key, URL, syntax and source file.
 */
package app.core;

import java.io.IOException;

/**
 * Reads and writes the values of one protobuf field type. The last two constructor arguments are
 * Kotlin's default-argument mask and marker.
 */
public abstract class ValueAdapter implements RedactingAdapter<Object> {
    /**
     * All six fields are final and set once in the constructor; subclasses can read them but never
     * change them.
     */
    public final EncodingKind encoding;
    public final RecordTypeKey type;
    public final String typeUrl;
    public final SyntaxKind syntax;
    public final Object identity;
    public final String sourceFile;

    /**
     * defaultsMask and marker are taken but not stored; only the six descriptive values are kept.
     */
    public ValueAdapter(EncodingKind encoding, RecordTypeKey type, String typeUrl, SyntaxKind syntax, Object identity, String sourceFile, int defaultsMask, DefaultsMarker marker) {
        this.encoding = encoding;
        this.type = type;
        this.typeUrl = typeUrl;
        this.syntax = syntax;
        this.identity = identity;
        this.sourceFile = sourceFile;
    }

    public abstract Object decode(StreamReader reader) throws IOException;

    public abstract void encode(StreamWriter writer, Object value);

    public abstract int encodedSize(Object value);

    public abstract Object redact(Object value);

    public abstract Object decode(BufferReader reader) throws IOException;

    public abstract void encode(ReverseWriter writer, Object value);
}
