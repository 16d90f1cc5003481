/*
 * Has only a private constructor and an empty Companion singleton, so no instances can be made
 * from outside.
 */
package app.core;

/** The development server the panel previews. */
public final class LiveDevServer {
    public static final Companion Companion = new Companion();

    private LiveDevServer() {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
