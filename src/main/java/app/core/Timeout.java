/*
 * throwIfReached only reads the interrupt flag and leaves it set, so the thread is still
 * interrupted after the InterruptedIOException.
 */
package app.core;

import java.io.InterruptedIOException;

/** When an I/O operation should give up: here, once its thread is interrupted. */
public class Timeout {
    /** The timeout of a sink that never waits. */
    public static final Timeout NONE = new Timeout();

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
    }
}
