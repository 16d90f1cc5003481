/*
 * Rebuilds a GeofencingRequest from a parcel of tagged fields. It reads each field header, keeps
 * fields 1, 2 and 4 through ParcelReader, skips any other, then checks it stopped exactly at the
 * object's end.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Reads a GeofencingRequest: geofences 1, initial trigger 2 and tag 4. */
public final class GeofencingRequestCreator implements Parcelable.Creator<GeofencingRequest> {
    @Override
    public GeofencingRequest createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ArrayList geofences = null;
        int initialTrigger = 0;
        String tag = null;
        while (parcel.dataPosition() < end) {
            // Each header holds the field id in its low 16 bits, and casting to char keeps just
            // those bits.
            int header = parcel.readInt();
            char id = (char) header;
            if (id == 1) {
                geofences = ParcelReader.readList(parcel, header);
            } else if (id == 2) {
                initialTrigger = ParcelReader.readInt(parcel, header);
            } else if (id == 4) {
                tag = ParcelReader.readString(parcel, header);
            } else {
                // Unknown ids are skipped by the length in their header, so newer fields don't
                // break reading.
                ParcelReader.skipField(parcel, header);
            }
        }
        // Makes sure the loop ended exactly at the object's end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        // Missing fields keep their defaults: trigger 0, tag null, geofences null.
        return new GeofencingRequest(initialTrigger, tag, geofences);
    }

    @Override
    public GeofencingRequest[] newArray(int size) {
        return new GeofencingRequest[size];
    }
}
