package app.core;

import java.util.concurrent.CountDownLatch;

/** A result set once, as a value or a failure; get waits for it. */
public final class SettableResult {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Exception failure;

    public synchronized void set(Object value) {
        if (done.getCount() > 0) {
            this.value = value;
            done.countDown();
        }
    }

    public synchronized void setException(Exception failure) {
        if (done.getCount() > 0) {
            this.failure = failure;
            done.countDown();
        }
    }

    public Object get() throws Exception {
        done.await();
        if (failure != null) {
            throw failure;
        }
        return value;
    }
}
