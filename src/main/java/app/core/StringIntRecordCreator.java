/*
 * Rebuilds a StringIntRecord from a Parcel. It reads fields by their header ids until the end
 * offset from the object header is reached. Field 2 is a string and field 3 is a nullable Integer;
 * any other id is skipped. Fields that are absent remain null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntRecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Integer num = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header pick the field id; the full header still goes to
            // the reader calls.
            char c = (char) readInt;
            if (c == 2) {
                str = ParcelReader.readString(parcel, readInt);
            } else if (c != 3) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                num = ParcelReader.readIntegerObject(parcel, readInt);
            }
        }
        // Confirms that reading stopped exactly at the end offset from the header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new StringIntRecord(str, num);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StringIntRecord[i];
    }
}
