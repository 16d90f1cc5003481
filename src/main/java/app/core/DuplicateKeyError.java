/*
 * Holds a key and two values that clash under it, and turns them into an IllegalArgumentException
 * naming the key with each value.
 */
package app.core;

public final class DuplicateKeyError {
    public final Object key;
    public final Object value;
    public final Object otherValue;

    public DuplicateKeyError(Object key, Object value, Object otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public final IllegalArgumentException duplicateKeyError() {
        Object key = this.key;
        String keyStr = String.valueOf(key);
        String valueStr = String.valueOf(value);
        String keyStr2 = String.valueOf(key);
        String otherStr = String.valueOf(otherValue);
        // The message is built from the literal pieces and the String.valueOf text of key, value,
        // key and otherValue, in that order. A null shows as "null".
        String message = GeneratedHelpers.concat(DataClassHash.builder("Multiple entries with same key: ", keyStr, "=", valueStr, " and "), keyStr2, "=", otherStr);
        return new IllegalArgumentException(message);
    }
}
