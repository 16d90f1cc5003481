package app.core;

import android.os.Parcel;

/** The parcel writer under the names its callers use, and the priority code mapping. */
public class ContinuationUtils extends ParcelWriter {
    public static int beginObjectHeader(Parcel parcel, int id) {
        return beginObject(parcel, id);
    }

    public static int beginHeader(Parcel parcel, int id) {
        return beginObject(parcel, id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishObject(parcel, start);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishObject(parcel, start);
    }

    /** The 1-based code of a priority value (the value plus one). */
    public static int toPriorityCode(int priority) {
        return priority + 1;
    }
}
