/*
 * Holds the response Bundle by reference, with no copy and no checks.
 */
package app.core;

import android.os.Bundle;

/** The response data of a credential request. */
public final class ResponsePayload {
    public final Bundle data;

    public ResponsePayload(Bundle data) {
        this.data = data;
    }
}
