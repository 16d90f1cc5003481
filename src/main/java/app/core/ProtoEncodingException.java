/*
 * Unchecked, so encoding code can throw it without declaring it; it carries only a message.
 */
package app.core;

/** Thrown when a value can't be written in protobuf wire format, as for a field without a tag. */
public final class ProtoEncodingException extends RuntimeException {
    public ProtoEncodingException(String message) {
        super(message);
    }
}
