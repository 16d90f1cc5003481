/*
 * read fills a Buffer, timeout bounds each wait, and close ends the source.
 */
package app.core;

/** A source of bytes: read moves up to byteCount bytes into sink and returns how many, or -1 at the end. */
public interface DataSource {
    long read(long byteCount, Buffer sink);

    Timeout timeout();

    void close();
}
