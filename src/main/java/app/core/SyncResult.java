/*
 * Holds a flag, a name, two coded ints and a timestamp, and writes them to a Parcel as numbered
 * fields 1 to 5 between beginObject and finishObject. The constructor converts priority and state
 * through SyncStates before storing them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SyncResult extends Parcelable2 {
    public static final Parcelable.Creator<SyncResult> CREATOR = new SyncResultCreator();
    public final String name;
    public final int state;
    public final int priority;
    public final long timestamp;
    public final boolean enabled;

    public SyncResult(boolean enabled, String name, int priority, int state, long timestamp) {
        this.enabled = enabled;
        this.name = name;
        // Both coded values are stored one less than SyncStates returns; if toCode gives 3, for
        // example, state holds 2.
        this.priority = SyncStates.toPriorityCode(priority) - 1;
        this.state = SyncStates.toCode(state) - 1;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must go back to finishObject after the last field, so every
        // field write has to fall between the two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.priority);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.state);
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.finishObject(parcel, header);
    }
}
