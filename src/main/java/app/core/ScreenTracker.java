/*
 * Holds the current and the previous screen, which other code sets directly; currentScreen falls
 * back to the previous screen only when asked to.
 */
package app.core;

/** The screen the user is on, and the last one shown before it. */
public final class ScreenTracker {
    public Screen current;
    public Screen last;

    /** The current screen; with none and lastIfNone, the last one. */
    public final Screen currentScreen(boolean lastIfNone) {
        // Example: with current null and last A, currentScreen(true) gives A and
        // currentScreen(false) gives null; once current is set, the flag no longer matters.
        return this.current == null && lastIfNone ? this.last : this.current;
    }

    /** A screen: its name, class and id. */
    public static final class Screen {
        public final String name;
        public final String className;
        public final long id;

        public Screen(String name, String className, long id) {
            this.name = name;
            this.className = className;
            this.id = id;
        }
    }
}
