/*
 * Parcelable pair of a PendingIntent and a boolean, with its CREATOR supplied by
 * ActionIntentCreator. writeToParcel fixes the wire order that any reader must follow: first the
 * intent, then the flag.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** A PendingIntent and a flag, parcelled in that order (the flag as an int). */
public final class PendingIntentResult extends ParcelableResult {
    public static final Parcelable.Creator<PendingIntentResult> CREATOR = new ActionIntentCreator();
    public final PendingIntent pendingIntent;
    public final boolean flag;

    public PendingIntentResult(PendingIntent pendingIntent, boolean flag) {
        this.pendingIntent = pendingIntent;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.pendingIntent, flags);
        // The boolean is written as an int, 1 for true and 0 for false, rather than as a boolean.
        parcel.writeInt(this.flag ? 1 : 0);
    }
}
