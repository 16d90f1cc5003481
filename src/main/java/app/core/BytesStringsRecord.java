/*
 * A Parcelable2 record of three strings and a byte array, written through ParcelWriter.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Three strings (fields 3, 4 and 5) and a byte array (field 2). */
public final class BytesStringsRecord extends Parcelable2 {
    public static final Parcelable.Creator<BytesStringsRecord> CREATOR = new BytesStringsRecordCreator();
    public final String first;
    public final String second;
    public final String third;
    public final byte[] bytes;

    public BytesStringsRecord(String first, String second, String third, byte[] bytes) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.bytes = bytes;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields go out in number order, 2 to 5, so the byte array is written before the three
        // strings even though it is declared last.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBytes(parcel, 2, this.bytes);
        ParcelWriter.writeString(parcel, 3, this.first);
        ParcelWriter.writeString(parcel, 4, this.second);
        ParcelWriter.writeString(parcel, 5, this.third);
        ParcelWriter.finishObject(parcel, start);
    }
}
