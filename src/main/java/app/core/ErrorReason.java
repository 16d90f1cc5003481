/*
 * A DOM error whose type string is picked from TYPES by index. Index 0 gives the encoding-error
 * type, and any other index throws ArrayIndexOutOfBoundsException.
 */
package app.core;

import androidx.credentials.exceptions.domerrors.DomError;

/** A WebAuthn DOM error by index: 0 the encoding error (a request or response that is not valid JSON). */
public final class ErrorReason extends DomError {
    static final String[] TYPES = {"androidx.credentials.TYPE_ENCODING_ERROR"};

    public ErrorReason(int index) {
        super(TYPES[index]);
    }
}
