/*
 * Immutable pair of a credential type string and its Bundle payload; the Bundle reference is
 * stored as passed, not copied.
 */
package app.core;

import android.os.Bundle;

/** A credential answer of the given type, its data in a Bundle. */
public class PasskeyResponse {
    public final String type;
    public final Bundle data;

    public PasskeyResponse(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
