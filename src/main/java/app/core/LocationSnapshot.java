/*
 * Immutable holder for a type code, a status code, a list of locations and one Location; the list
 * and Location references are stored as passed.
 */
package app.core;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSnapshot {
    public final int type;
    public final int status;
    public final List locations;
    public final Location location;

    public LocationSnapshot(int type, int status, ArrayList locations, Location location) {
        this.type = type;
        this.status = status;
        this.locations = locations;
        this.location = location;
    }
}
