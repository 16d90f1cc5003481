/*
 * Parcelable holding four ints and a long in a tagged-field layout. Each value is preceded by a
 * header giving its field id, 1 to 5, and its byte size: 4 for the ints, 8 for the long. The
 * fields are written between beginObject and finishObject, and CREATOR is a ConfigParcelCreator.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntQuadParcel extends Parcelable2 {
    public static final Parcelable.Creator<IntQuadParcel> CREATOR = new ConfigParcelCreator();

    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;
    public final int fourthInt;
    public final long longValue;

    public IntQuadParcel(int firstInt, int secondInt, int thirdInt, int fourthInt, long longValue) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
        this.longValue = longValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be handed to finishObject so the object can be closed.
        // Field ids and sizes must stay in step with whatever reads this layout.
        int startPos = ParcelWriter.beginObject(parcel, 20293);

        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(firstInt);

        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(secondInt);

        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(thirdInt);

        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(fourthInt);

        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(longValue);

        ParcelWriter.finishObject(parcel, startPos);
    }
}
