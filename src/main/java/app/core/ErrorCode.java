/*
 * A DOM error always typed UnknownError, which keeps the caller's numeric code beside it for later
 * inspection.
 */
package app.core;

import androidx.credentials.exceptions.domerrors.DomError;

/** A WebAuthn error the provider could not name ("UnknownError"); code is its internal number. */
public final class ErrorCode extends DomError {
    public final int code;

    public ErrorCode(int code) {
        super("UnknownError");
        this.code = code;
    }
}
