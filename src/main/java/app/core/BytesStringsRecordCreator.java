/*
 * Rebuilds a BytesStringsRecord from a Parcel. The header read first gives the position where this
 * object's data ends. Each field is then read by its header, until the parcel reaches that end.
 * Field 2 is a byte array, and fields 3, 4 and 5 are strings. Any other field is skipped, so
 * unknown fields do not stop the read. A field that never appears stays null in the record.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytesStringsRecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of each field header pick the field id, while the full header
            // is passed to the reader so it can consume that field's data.
            switch ((char) readInt) {
                case 2:
                    bytes = ParcelReader.readBytes(parcel, readInt);
                    break;
                case 3:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    str3 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset from the header; an overrun is
        // left to ParcelReader to report.
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the three strings first and the bytes last, which is not the order
        // of their field ids (bytes are field 2).
        return new BytesStringsRecord(str, str2, str3, bytes);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BytesStringsRecord[i];
    }
}
