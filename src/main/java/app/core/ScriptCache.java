/*
 * Computes its value once through double-checked locking; later calls read the stored value
 * without taking the lock.
 */
package app.core;

/** A value made once, on first use, by its source (Kotlin's lazy). */
public final class ScriptCache<T> {
    public final ReceiverFunction source;
    private volatile boolean made;
    private T value;

    public ScriptCache(ReceiverFunction source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (!made) {
            synchronized (this) {
                if (!made) {
                    value = (T) source.invoke();
                    // made is written after value and is volatile, so a thread that sees it true
                    // also sees value. If source throws, made stays false and the next get tries
                    // again; a null result still counts as made.
                    made = true;
                }
            }
        }
        return value;
    }
}
