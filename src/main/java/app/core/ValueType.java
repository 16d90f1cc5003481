/*
 * Enum of field value types, each carrying its default value; ENUM and MESSAGE default to null.
 */
package app.core;

import java.io.Serializable;

public enum ValueType {
    INT(0),
    LONG(0L),
    FLOAT(0.0f),
    DOUBLE(0.0),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(ByteSequence.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    ValueType(final Serializable defaultValue) {
        this.defaultValue = defaultValue;
    }
}
