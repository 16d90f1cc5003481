/*
 * Each read moves pos forward through data past the value it read.
 */
package app.core;

import java.io.IOException;

/** Reads values in protobuf wire format from data. */
public class StreamReader {
    public final byte[] data;
    public int pos;

    public StreamReader(byte[] data) {
        this.data = data;
    }

    /** Reads a varint of up to 10 bytes. */
    public long readLong() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (this.pos >= this.data.length) {
                throw new NetworkIoException("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = this.data[this.pos++];
            // Each byte gives its low 7 bits, lowest group first: bytes 0xAC 0x02 give 0x2C plus 2
            // shifted left by 7, which is 300.
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // A tenth byte that still flags more ends the loop at shift 70 and lands here.
        throw new NetworkIoException("Malformed varint");
    }
}
