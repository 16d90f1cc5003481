/*
 * Carries the Bundle a credential request answers with, fixed at construction.
 */
package app.core;

import android.os.Bundle;

/** The response data of a credential request. */
public final class CallbackPayload {
    public final Bundle data;

    public CallbackPayload(Bundle data) {
        this.data = data;
    }
}
