/*
 * Thread-safe ObjectPool built with 12 passed to the base: acquire and release each run the base
 * method while holding the lock object, so concurrent callers never interleave inside the pool.
 */
package app.core;

public final class SynchronizedPool<T> extends ObjectPool<T> {
    public final Object lock = new Object();

    public SynchronizedPool() {
        super(12);
    }

    @Override
    public final T acquire() {
        Object result;
        synchronized(lock) {
            result = super.acquire();
        }
        return (T) result;
    }

    @Override
    public final boolean release(T element) {
        boolean added;
        synchronized(lock) {
            added = super.release(element);
        }
        return added;
    }
}
