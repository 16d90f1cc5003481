/*
 * Rebuilds a SyncSession from a parcel written as a run of headed fields. readHeader gives the end
 * position, the loop reads fields by the id in each header until that position, and ensureAtEnd
 * checks where reading stopped. Fields may come in any order and any may be missing: missing ints
 * and times stay 0 and missing texts stay null, while ids it does not know are skipped.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a SyncSession: ints 1 to 3, times 4 and 5, texts 6 and 7, width 8 and height 9. */
public final class SyncSessionCreator implements Parcelable.Creator<SyncSession> {
    @Override
    public SyncSession createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int[] ints = new int[10];
        long startTime = 0;
        long endTime = 0;
        String title = null;
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id, while ParcelReader
            // still gets the whole header; for example id 8 lands in ints[8] and becomes the
            // width.
            char id = (char) header;
            switch (id) {
                case 1: case 2: case 3: case 8: case 9:
                    ints[id] = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    startTime = ParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    endTime = ParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    title = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    message = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SyncSession(ints[1], ints[2], ints[3], startTime, endTime, title, message, ints[8], ints[9]);
    }

    @Override
    public SyncSession[] newArray(int size) {
        return new SyncSession[size];
    }
}
