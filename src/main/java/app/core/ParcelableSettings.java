/*
 * Writes value and flag as fixed 4-byte fields under object id 20293; no field 1 is written.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A number (field 2) and a flag (field 3); kind is not parcelled. */
public final class ParcelableSettings extends Parcelable2 {
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new SettingsCreator();
    /**
     * Set only by the constructor; value and flag start at 0 and false and are public for callers
     * to set.
     */
    public final int kind;
    public int value;
    public boolean flag;

    public ParcelableSettings(int kind) {
        this.kind = kind;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
