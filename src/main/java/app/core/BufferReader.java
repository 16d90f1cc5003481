/*
 * Passes the whole array to StreamReader.
 */
package app.core;

/** A StreamReader over a byte buffer held whole in memory. */
public final class BufferReader extends StreamReader {
    public BufferReader(byte[] data) {
        super(data);
    }
}
