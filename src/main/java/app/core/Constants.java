/*
 * Holds one int constant, FLAG_NONE, which the static initializer sets to 0.
 */
package app.core;

public final class Constants {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        Constants.class.getClassLoader();
    }
}
