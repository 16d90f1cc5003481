/*
 * Signals a protocol message tag with an invalid wire type, using a fixed message.
 */
package app.core;

public final class InvalidWireTypeException extends NetworkIoException {
    public InvalidWireTypeException() { super("Protocol message tag had invalid wire type."); }
}
