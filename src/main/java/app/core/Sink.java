/*
 * A byte destination fed from a Buffer, which can be flushed and closed.
 */
package app.core;

/** A sink of bytes: write takes byteCount bytes of source; timeout() is its timeout. */
public interface Sink {
    void write(long byteCount, Buffer source);

    void close();

    Timeout timeout();

    void flush();
}
