package app.core;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes a value as JSON (the JSON encoder context under a short name): strings, numbers,
 * booleans, null, maps, arrays and iterables as themselves; other objects through the encoder
 * found for their class in a or b, else through the fallback c. The writer is b.
 */
public final class py0 {
    /** Writes one object: a JSON value (b) or the fields of an object (a) through the context. */
    public interface Encoder {
        void encode(Object value, py0 context) throws IOException;
    }

    public final JsonWriter b;
    public final Map<Class<?>, Encoder> objectEncoders;
    public final Map<Class<?>, Encoder> valueEncoders;
    public final Encoder fallback;
    public final boolean ignoreNullValues;

    public py0(Writer writer, Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders,
            Encoder fallback, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes value. */
    public py0 f(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            b.value(value.toString());
        } else if (value instanceof Map) {
            b.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            b.endObject();
        } else if (value instanceof Iterable || value instanceof Object[]) {
            b.beginArray();
            for (Object item : value instanceof Iterable ? (Iterable<?>) value : java.util.Arrays.asList((Object[]) value)) {
                f(item);
            }
            b.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            b.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            b.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            fallback.encode(value, this);
        }
        return this;
    }

    /** Writes one field of the object being written; a null one is left out when ignoreNullValues. */
    public py0 add(String name, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return this;
        }
        b.name(name);
        return f(value);
    }

    /** Finishes the JSON text. */
    public void h() throws IOException {
        b.flush();
    }
}
