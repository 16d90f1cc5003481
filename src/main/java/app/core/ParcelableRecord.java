/*
 * Parcels seven values in the headered layout: strings as variable-size fields, and the flags and
 * the number as fixed 4-byte fields.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Fields 1 to 7: three strings, a flag, a number, a string and a second flag. */
public final class ParcelableRecord extends Parcelable2 {
    /**
     * Reading goes through ParcelableRecordCreator, whose field ids must stay in step with
     * writeToParcel.
     */
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableRecordCreator();
    public final String first;
    public final String second;
    public final String third;
    public final boolean flag;
    public final int number;
    public final String fourth;
    public final boolean secondFlag;

    public ParcelableRecord(String first, String second, String third, boolean flag, int number, String fourth, boolean secondFlag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.number = number;
        this.fourth = fourth;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Object id 20293 matches the id that ParcelReader.readHeader requires in the low 16 bits.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // A null string writes no field, so a parcelled record may carry fewer than seven fields.
        ParcelWriter.writeString(parcel, 1, this.first);
        ParcelWriter.writeString(parcel, 2, this.second);
        ParcelWriter.writeString(parcel, 3, this.third);
        // A boolean goes out as a 4-byte int, 1 or 0, under a short header with size 4.
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.number);
        ParcelWriter.writeString(parcel, 6, this.fourth);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        // Patches in the total length now that every field is written, so this call must come
        // last.
        ParcelWriter.finishObject(parcel, start);
    }
}
