/*
 * Abstract holder of a byte array; subclasses implement toBytes to give the full message.
 */
package app.core;

/** A message carried as bytes: bytes as given, toBytes the full message. */
public abstract class ByteMessage {
    public final byte[] bytes;

    public ByteMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    public abstract byte[] toBytes();
}
