// Stand-in for OpenTelemetry's AttributesMap (the served sdk-common of this build keeps it in
// another package): the attributes of a span or record, up to a capacity.
package io.opentelemetry.sdk.internal;

import io.opentelemetry.api.common.AttributeKey;

import java.util.HashMap;

public final class AttributesMap extends HashMap<AttributeKey<?>, Object> {
    private final int capacity;

    public AttributesMap(int capacity) {
        this.capacity = capacity;
    }

    /** Adds the attribute unless the map is full and the key is new. */
    public <T> void putIfCapacity(AttributeKey<T> key, T value) {
        // Unlike the SDK's AttributesMap, values keep their full length and dropped attributes are
        // not counted.
        if (size() < capacity || containsKey(key)) {
            put(key, value);
        }
    }
}
