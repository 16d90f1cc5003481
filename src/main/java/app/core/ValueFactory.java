/*
 * b reads nothing, and every call returns false.
 */
package app.core;

/** The compiled-in flag values: no flag service runs here, so b reads its default, off. */
public final class ValueFactory implements CachedValue {
    @Override
    public final boolean b() {
        return false;
    }
}
