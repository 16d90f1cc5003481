/*
 * A parcelable latitude and longitude pair, rebuilt by CoordinatesCreator and written as two
 * numbered double fields inside an object frame.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class Coordinates extends Parcelable2 {
    public static final Parcelable.Creator<Coordinates> CREATOR = new CoordinatesCreator();
    public final double latitude;
    public final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns a position that finishObject takes back, so every field write must
        // sit between these two calls.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // Field ids 1 and 2 fix which double is latitude and which is longitude when the parcel is
        // read back.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeDouble(this.latitude);
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(this.longitude);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
