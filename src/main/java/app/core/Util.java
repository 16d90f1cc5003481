/*
 * concat hands the builder, value and end to GeneratedHelpers and returns what it gives; consume
 * passes a descriptor chain to FieldDescriptors and returns nothing.
 */
package app.core;

/** String joining helper. */
public final class Util {
    private Util() {
    }

    /** Appends value and end, then returns the text. */
    public static String concat(StringBuilder builder, Object value, String end) {
        return GeneratedHelpers.concat(builder, value, end);
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    /** Registers the descriptor chain. */
    public static void consume(Object chain) {
        FieldDescriptors.register(chain);
    }
}
