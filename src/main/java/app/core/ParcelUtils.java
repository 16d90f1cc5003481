/*
 * Plain binder-argument encoding without the headered layout: a presence int of 1 or 0 precedes
 * each typed object, and a final check confirms the call's data was all consumed.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes and reads binder call arguments: a typed object is a 1 and its fields, or a 0 for null. */
public class ParcelUtils {

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            // The 0 marker lets the reader return null without calling the creator.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeBundle(Parcel parcel, Bundle bundle) {
        writeParcelable(parcel, bundle);
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Mirrors writeParcelable: a 0 gives null, and any other int runs the creator from the
        // current position.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static Object createTypedObject(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    /** Throws when the call's arguments were not all read. */
    public static void enforceNoDataAvail(Parcel parcel) {
        // dataAvail counts the bytes between the current position and the end of the data.
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
