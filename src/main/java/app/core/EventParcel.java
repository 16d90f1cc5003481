/*
 * An immutable analytics event carried as a ParcelPayload: a name, a params bundle, an origin and
 * a millisecond timestamp. The bundle is stored as given, not copied.
 */
package app.core;

import android.os.Bundle;

/** An analytics event for the measurement service: its name, parameters, origin and time. */
public final class EventParcel extends ParcelPayload {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timeMillis;

    public EventParcel(String name, Bundle params, String origin, long timeMillis) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timeMillis = timeMillis;
    }
}
