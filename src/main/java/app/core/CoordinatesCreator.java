/*
 * Rebuilds a Coordinates from a Parcel by reading tagged fields up to the end position that
 * ParcelReader.readHeader returns, then checking with ensureAtEnd that reading stopped there.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads Coordinates: latitude 1 and longitude 2. */
public final class CoordinatesCreator implements Parcelable.Creator<Coordinates> {
    @Override
    public Coordinates createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        double latitude = 0;
        double longitude = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id, so 0x00080002 gives id
            // 2. Unknown ids are skipped, and a missing field stays 0.
            char id = (char) header;
            if (id == 1) {
                latitude = ParcelReader.readDouble(parcel, header);
            } else if (id == 2) {
                longitude = ParcelReader.readDouble(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Coordinates(latitude, longitude);
    }

    @Override
    public Coordinates[] newArray(int size) {
        return new Coordinates[size];
    }
}
