/*
 * Joins a prefix, an int and a suffix into one string by plain concatenation.
 */
package app.core;

/** String building under a short name. */
public final class h30 {
    private h30() {
    }

    /** prefix, the number, suffix: j(3, "OTHER(", ")") is "OTHER(3)". */
    public static String j(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
