/*
 * A plain holder of four settings. The maps are stored as given and not copied, so later changes
 * to them show here. JsonValueObjectEncoderContext takes the same four values in the same order.
 */
package app.core;

import java.util.Map;

/**
 * The JSON encoders' settings: encoders of objects and of plain values by class, the fallback for
 * any other class, and whether null fields are left out.
 */
public final class JsonDataEncoderBuilder {
    /**
     * Encoders here run between beginObject and endObject, so they write name-value pairs with
     * add.
     */
    public final Map<Class<?>, JsonValueObjectEncoderContext.Encoder> objectEncoders;
    /**
     * Encoders here write one whole JSON value themselves.
     */
    public final Map<Class<?>, JsonValueObjectEncoderContext.Encoder> valueEncoders;
    public final JsonValueObjectEncoderContext.Encoder fallbackEncoder;
    /**
     * When true, fields whose value is null are left out instead of being written as null.
     */
    public final boolean ignoreNullValues;

    public JsonDataEncoderBuilder(Map<Class<?>, JsonValueObjectEncoderContext.Encoder> objectEncoders,
            Map<Class<?>, JsonValueObjectEncoderContext.Encoder> valueEncoders,
            JsonValueObjectEncoderContext.Encoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
