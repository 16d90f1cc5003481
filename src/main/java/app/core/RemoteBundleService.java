/*
 * One call that returns a Bundle for a Bundle passed in.
 */
package app.core;

import android.os.Bundle;

/** A remote service that answers a Bundle with a Bundle. */
public interface RemoteBundleService {
    Bundle sendBundle(Bundle input);
}
