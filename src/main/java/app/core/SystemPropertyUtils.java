/*
 * Reads one integer setting from a JVM system property and fails fast with IllegalStateException
 * when the value is bad.
 */
package app.core;

/** Settings read from system properties. */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    /**
     * The positive int in the system property name, or defaultValue when it is not set. The mask
     * marks which bounds took their default; both bounds here are 1 and Integer.MAX_VALUE.
     */
    public static int getInt(int defaultValue, int mask, String name) {
        String text = System.getProperty(name);
        // An unset property returns defaultValue as it is, without the range check.
        if (text == null) {
            return defaultValue;
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        // Only the lower bound needs a check here: "2147483648" already fails parseInt, while "0"
        // or "-3" get this far and throw.
        if (value < 1) {
            throw new IllegalStateException("System property '" + name + "' should be in range 1..2147483647, but is '" + value + "'");
        }
        return value;
    }
}
