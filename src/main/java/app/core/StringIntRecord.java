/*
 * Writes itself as a field-numbered parcel object: it begins the object, writes the text as field
 * 2 and the number as field 3 when it is set, then finishes the object that beginObject started.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A string (field 2) and a number that may be absent (field 3). */
public final class StringIntRecord extends Parcelable2 {
    public static final Parcelable.Creator<StringIntRecord> CREATOR = new StringIntRecordCreator();
    public final String text;
    public final Integer number;

    public StringIntRecord(String text, Integer number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.text);
        // A null number writes no field 3 at all, so the parcel holds no field for it rather than
        // a zero.
        if (this.number != null) {
            ParcelWriter.writeHeader(parcel, 3, 4);
            parcel.writeInt(this.number);
        }
        ParcelWriter.finishObject(parcel, start);
    }
}
