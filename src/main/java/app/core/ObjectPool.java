/*
 * A fixed-size stack of spare objects: release pushes an object and acquire pops the newest one.
 */
package app.core;

/** A pool of reusable objects, holding at most maxPoolSize of them. */
public class ObjectPool<T> {
    private final Object[] pool;
    private int poolSize;

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
    }

    /** The most recently released object, or null when the pool is empty. */
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (poolSize == 0) {
            return null;
        }
        int last = --poolSize;
        T instance = (T) pool[last];
        // Clearing the slot stops the pool from referencing an object that has been handed out.
        pool[last] = null;
        return instance;
    }

    /** Keeps instance for reuse; false when the pool is full. An instance already pooled throws. */
    public boolean release(T instance) {
        // Identity scan that runs before the full check, so a duplicate throws even when the pool
        // is full. With capacity 2 holding a then b, releasing c returns false and the next
        // acquire gives b.
        for (int i = 0; i < poolSize; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (poolSize == pool.length) {
            return false;
        }
        pool[poolSize++] = instance;
        return true;
    }
}
