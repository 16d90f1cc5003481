package app.core;

/** The cached splash video's shared state: a lock and the last error met while caching or playing it. */
public final class SplashVideoStore {
    public static final Object lock = new Object();
    public static volatile String lastError;

    private SplashVideoStore() {
    }

    /** Starts a play of the cached video: an error of an earlier attempt no longer applies. */
    public static void prepare() {
        synchronized (lock) {
            lastError = null;
        }
    }
}
