/*
 * Holds, as statics only, what caching and playing the splash video share: the file, the latch
 * waiters block on, the ready flag and the last error.
 */
package app.core;

/** The cached splash video's shared state: a lock and the last error met while caching or playing it. */
public final class SplashVideoStore {
    public static final Object lock = new Object();
    public static volatile String lastError;
    /** The cached copy; null until one is present. */
    public static volatile java.io.File file;
    /** Released once caching has ended, copied or not. */
    public static final java.util.concurrent.CountDownLatch readyLatch = new java.util.concurrent.CountDownLatch(1);
    /**
     * Volatile, so a true set by markReady without the lock is still seen by other threads.
     */
    public static volatile boolean ready;

    private SplashVideoStore() {
    }

    /** Starts a play of the cached video: an error of an earlier attempt no longer applies. */
    public static void prepare() {
        synchronized (lock) {
            lastError = null;
        }
    }

    /** A current copy is in the cache. */
    public static void markReady() {
        ready = true;
    }
}
