/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package app.core;

/** A value no encoder can write. */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
