package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The parcel writer under its short names. */
public final class xp2 {
    private xp2() {
    }

    public static int L(Parcel parcel, int id) {
        return ParcelWriter.beginObject(parcel, id);
    }

    public static void A(Parcel parcel, int id, String value) {
        ParcelWriter.writeString(parcel, id, value);
    }

    public static void z(Parcel parcel, int id, Parcelable value, int flags) {
        ParcelWriter.writeParcelable(parcel, id, value, flags);
    }

    public static void E(Parcel parcel, int id, List values) {
        ParcelWriter.writeList(parcel, id, values);
    }

    public static void K(Parcel parcel, int id, int size) {
        ParcelWriter.writeHeader(parcel, id, size);
    }

    public static void O(Parcel parcel, int start) {
        ParcelWriter.finishObject(parcel, start);
    }
}
