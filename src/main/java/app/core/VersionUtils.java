/*
 * Thin static forwarders: each check passes its arguments unchanged to Requirements, so what
 * happens on a failing value is decided there.
 */
package app.core;

/** Range checks of Health Connect values, as in {@link Requirements}. */
public final class VersionUtils {
    private VersionUtils() {
    }

    public static void requireNonNegative(String name, double value) {
        Requirements.requireNonNegative(name, value);
    }

    /**
     * T only has to be comparable to itself or a supertype, so any such type, such as Integer or
     * String, fits.
     */
    public static <T extends Comparable<? super T>> void requireNotLess(T value, T other, String name) {
        Requirements.requireNotLess(value, other, name);
    }

    public static <T extends Comparable<? super T>> void requireNotMore(T value, T other, String name) {
        Requirements.requireNotMore(value, other, name);
    }
}
