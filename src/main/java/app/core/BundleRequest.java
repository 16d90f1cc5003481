/*
 * Concrete PasskeyResponse that forwards a string and a Bundle to its parent constructor.
 */
package app.core;

import android.os.Bundle;

public final class BundleRequest extends PasskeyResponse {
    public BundleRequest(String str, Bundle bundle) {
        super(str, bundle);
    }
}
