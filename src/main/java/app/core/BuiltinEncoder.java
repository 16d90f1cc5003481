/*
 * Encodes a map entry for ProtoWriter: the key under KEY_DESCRIPTOR, then the value under
 * VALUE_DESCRIPTOR.
 */
package app.core;

import java.io.IOException;
import java.util.Map;

/** ProtoWriter's own encoders; kind 2 writes a map entry as key (tag 1) and value (tag 2). */
public final class BuiltinEncoder implements Configurator {
    public final int kind;

    public BuiltinEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Only kind 2 is handled. Any other kind throws when it is used, not when it is built.
        if (this.kind != 2) {
            throw new UnsupportedOperationException("kind " + this.kind);
        }
        Map.Entry entry = (Map.Entry) value;
        WriterContext writer = (WriterContext) context;
        writer.writeObject(ProtoWriter.KEY_DESCRIPTOR, entry.getKey());
        writer.writeObject(ProtoWriter.VALUE_DESCRIPTOR, entry.getValue());
    }
}
