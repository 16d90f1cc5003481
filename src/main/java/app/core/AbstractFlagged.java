/*
 * Abstract base whose constructor passes 0 to FlagHolder, the same value as NO_FLAGS.
 */
package app.core;

public abstract class AbstractFlagged extends FlagHolder implements FlagSource {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    protected AbstractFlagged() {
        super(0);
    }
}
