/*
 * Parcels an options object with no fields.
 */
package app.core;

import android.os.Parcel;

/** Options a text recognizer is created with; none are set, so it parcels as an empty object. */
public final class RecognizerOptions extends Parcelable2 {
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject takes what beginObject returned, so the two calls must pair; nothing is
        // written between them, and flags is ignored.
        ParcelWriter.finishObject(parcel, ParcelWriter.beginObject(parcel, 20293));
    }
}
