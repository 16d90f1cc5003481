/*
 * A checked exception whose only content is the wrapped cause.
 */
package app.core;

public final class WrappedException extends Exception {

    public WrappedException(Throwable th) {
        super(th);
    }
}
