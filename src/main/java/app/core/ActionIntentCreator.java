/*
 * Rebuilds a PendingIntentResult from a Parcel by reading a PendingIntent and then an int flag;
 * newArray returns a ParcelableResult array of the requested size.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActionIntentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = (PendingIntent) parcel.readParcelable(ParcelableResult.class.getClassLoader());
        // Any non-zero int reads as true; these two reads must stay in the same order the values
        // were written to the parcel.
        boolean flag = parcel.readInt() != 0;
        return new PendingIntentResult(pendingIntent, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
