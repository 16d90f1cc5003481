/*
 * Rebuilds a CardParcel from a field-tagged parcel. It reads the object header to find where the
 * object ends, then loops over field headers up to that offset, filling locals by field number.
 * Fields absent from the parcel keep null or 0.
 */
package app.core;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Reads a CardParcel: title 1, bounds 2, items 3, label 4, the two values 5 and 6, extras 7. */
public final class CardParcelCreator implements Parcelable.Creator<CardParcel> {
    @Override
    public CardParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String title = null;
        Rect bounds = null;
        ArrayList items = null;
        String label = null;
        float primaryValue = 0;
        float secondaryValue = 0;
        ArrayList extras = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field number, so a header
            // whose low bits are 5 selects primaryValue.
            switch ((char) header) {
                case 1:
                    title = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    bounds = ParcelReader.readParcelable(parcel, header, Rect.CREATOR);
                    break;
                case 3:
                    items = ParcelReader.readList(parcel, header);
                    break;
                case 4:
                    label = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    primaryValue = ParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    secondaryValue = ParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    extras = ParcelReader.readList(parcel, header);
                    break;
                default:
                    // Unknown field numbers are skipped, so a parcel written with extra fields
                    // still reads.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from the field numbers: the floats 5 and 6 come first, then
        // bounds 2, title 1, label 4, items 3 and extras 7.
        return new CardParcel(primaryValue, secondaryValue, bounds, title, label, items, extras);
    }

    @Override
    public CardParcel[] newArray(int size) {
        return new CardParcel[size];
    }
}
