/*
 * Rebuilds a SyncResult from a field-numbered parcel. It reads each field header up to the
 * object's end, keeps the value for numbers 1 to 5, skips the rest, and builds the result from
 * whatever it found.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a SyncResult: enabled 1, name 2, priority 3, state 4 and timestamp 5. */
public final class SyncResultCreator implements Parcelable.Creator<SyncResult> {
    @Override
    public SyncResult createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Each local starts at the value it keeps when its field is absent: false, null or 0.
        boolean enabled = false;
        String name = null;
        int priority = 0;
        int state = 0;
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which the cases match as the
            // field number.
            switch ((char) header) {
                case 1:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    priority = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    state = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    timestamp = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Unknown numbers are skipped, so a parcel that carries extra fields still
                    // reads.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SyncResult(enabled, name, priority, state, timestamp);
    }

    @Override
    public SyncResult[] newArray(int size) {
        return new SyncResult[size];
    }
}
