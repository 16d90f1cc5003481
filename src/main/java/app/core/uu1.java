package app.core;

import android.os.Parcel;

/** The parcel reader under its short names. */
public final class uu1 {
    private uu1() {
    }

    public static int t(Parcel parcel) {
        return ParcelReader.readHeader(parcel);
    }

    public static int n(Parcel parcel, int header) {
        return ParcelReader.readInt(parcel, header);
    }

    public static boolean j(Parcel parcel, int header) {
        return ParcelReader.readBoolean(parcel, header);
    }

    public static void s(Parcel parcel, int header) {
        ParcelReader.skipField(parcel, header);
    }

    public static void i(Parcel parcel, int end) {
        ParcelReader.ensureAtEnd(parcel, end);
    }
}
