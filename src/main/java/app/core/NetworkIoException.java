/*
 * An IOException subtype that carries a message and, optionally, the underlying cause.
 */
package app.core;

import java.io.IOException;

public class NetworkIoException extends IOException {

    public NetworkIoException(String message) {
        super(message);
    }

    public NetworkIoException(String message, Throwable cause) {
        super(message, cause);
    }
}
