/*
 * The generic checks use compareTo, so they work with any Comparable, such as a Quantity across
 * units.
 */
package app.core;

/** Range checks of Health Connect values; each throws IllegalArgumentException naming the value. */
public final class Requirements {
    private Requirements() {
    }

    public static <T extends Comparable<? super T>> void requireNotLess(T value, T other, String name) {
        if (value.compareTo(other) < 0) {
            // Example: value 3, other 5 and name "count" give "count must not be less than 5,
            // currently 3."
            throw new IllegalArgumentException(name + " must not be less than " + other + ", currently " + value + ".");
        }
    }

    public static <T extends Comparable<? super T>> void requireNotMore(T value, T other, String name) {
        if (value.compareTo(other) > 0) {
            throw new IllegalArgumentException(name + " must not be more than " + other + ", currently " + value + ".");
        }
    }

    public static void requireNonNegative(String name, double value) {
        if (value < 0.0) {
            // Zero passes; unlike the other checks, this message leaves out the value.
            throw new IllegalArgumentException(name + " must not be negative");
        }
    }
}
