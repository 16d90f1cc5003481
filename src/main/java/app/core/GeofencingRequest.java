/*
 * Holds a geofence list, an initial trigger value and a tag. It writes them into a Parcel as
 * numbered fields, and CREATOR rebuilds the object from them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest extends Parcelable2 {
    public static final Parcelable.Creator<GeofencingRequest> CREATOR = new GeofencingRequestCreator();
    public final List geofences;
    public final int initialTrigger;
    public final String tag;

    public GeofencingRequest(int initialTrigger, String tag, ArrayList geofences) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
        this.tag = tag;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.geofences);
        // Presizes the builder to the list text, plus the trigger's digit count, plus a fixed 45;
        // StringBuilder still grows if this estimate is short. The tag is not included in the
        // output.
        StringBuilder builder = new StringBuilder(valueOf.length() + 45 + String.valueOf(this.initialTrigger).length());
        builder.append("GeofencingRequest[geofences=".concat(valueOf));
        builder.append(", initialTrigger=" + this.initialTrigger + "]");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes fields with ids 1, 2 and 4 between beginObject and finishObject, which closes the
        // object using the returned start position. The int field gets an explicit header written
        // just before its raw value.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, this.geofences);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.initialTrigger);
        ParcelWriter.writeString(parcel, 4, this.tag);
        ParcelWriter.finishObject(parcel, start);
    }
}
