/*
 * A recursive JSON writer. write picks a branch by the value's runtime type, and maps and arrays
 * recurse through add and write, so nesting of any depth goes through one android.util.JsonWriter.
 * Encoders looked up by class receive this context and call back into add or write for their own
 * contents. A finished value is not guaranteed to reach the Writer until close flushes it.
 */
package app.core;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes a value as JSON: strings, numbers, booleans, null, maps, arrays and iterables as
 * themselves; other objects through the encoder found for their class in objectEncoders or
 * valueEncoders, else through the fallback. The JSON writer is writer.
 */
public final class JsonValueObjectEncoderContext {
    /** Writes one object: a JSON value or the fields of an object through the context. */
    public interface Encoder {
        void encode(Object value, JsonValueObjectEncoderContext context) throws IOException;
    }

    public final JsonWriter writer;
    public final Map<Class<?>, Encoder> objectEncoders;
    public final Map<Class<?>, Encoder> valueEncoders;
    public final Encoder fallback;
    public final boolean ignoreNullValues;

    public JsonValueObjectEncoderContext(Writer writer, Map<Class<?>, Encoder> objectEncoders,
            Map<Class<?>, Encoder> valueEncoders, Encoder fallback, boolean ignoreNullValues) {
        // Wraps the given Writer; JSON text goes to it as values are written.
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes value. */
    public JsonValueObjectEncoderContext write(Object value) throws IOException {
        // The branches are checked in order, so a Map that is also Iterable is written as an
        // object. A value that one of the built-in branches handles never reaches the encoder
        // maps.
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            // Without lenient mode, JsonWriter rejects NaN and infinite numbers by throwing
            // IllegalArgumentException.
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            writer.value(value.toString());
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become text through String.valueOf, so an Integer key 3 becomes the name
                // "3" and a null key becomes "null".
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof Iterable || value instanceof Object[]) {
            writer.beginArray();
            // Only Object[] arrays match here; primitive arrays such as int[] are not Object[], so
            // they go on to the encoders or the fallback.
            for (Object item : value instanceof Iterable ? (Iterable<?>) value : java.util.Arrays.asList((Object[]) value)) {
                write(item);
            }
            writer.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            // The context opens and closes the object, so an object encoder writes only fields,
            // through add.
            writer.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            // A value encoder writes exactly one JSON value, with no object around it.
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            fallback.encode(value, this);
        }
        return this;
    }

    /** Writes one field of the object being written; a null one is left out when ignoreNullValues. */
    public JsonValueObjectEncoderContext add(String name, Object value) throws IOException {
        // With ignoreNullValues set, a null field writes neither its name nor a value. Otherwise
        // the name is written and write emits null; for example, add("x", null) gives "x":null
        // only when the flag is false.
        if (value == null && ignoreNullValues) {
            return this;
        }
        // JsonWriter accepts a name only inside an object, so add must be called between
        // beginObject and endObject.
        writer.name(name);
        return write(value);
    }

    /** Finishes the JSON text. */
    public void close() throws IOException {
        // Only flushes; the underlying Writer stays open for its owner to close.
        writer.flush();
    }
}
