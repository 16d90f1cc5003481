package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SyncSession extends Parcelable2 {
    public static final Parcelable.Creator<SyncSession> CREATOR = new SyncSessionCreator();
    public final int versionCode;
    public final int flags;
    public final int type;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String message;
    public final int width;
    public final int height;

    /**
     * Unlike SyncResult, every value is stored exactly as passed, with no code mapping.
     */
    public SyncSession(int versionCode, int flags, int type, long startTime, long endTime, String title, String message, int width, int height) {
        this.versionCode = versionCode;
        this.flags = flags;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.message = message;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // Nine numbered fields are written. Ints take 4-byte headers, the two longs 8-byte
        // headers, and strings 6 and 7 size themselves.
        int header = ContinuationUtils.beginObjectHeader(parcel, 20293);
        ContinuationUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ContinuationUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flags);
        ContinuationUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.type);
        // Renumbering, reordering or resizing any field breaks readers of parcels already written
        // with this layout.
        ContinuationUtils.writeHeader(parcel, 4, 8);
        parcel.writeLong(this.startTime);
        ContinuationUtils.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.endTime);
        ContinuationUtils.writeString(parcel, 6, this.title);
        ContinuationUtils.writeString(parcel, 7, this.message);
        ContinuationUtils.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.width);
        ContinuationUtils.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.height);
        ContinuationUtils.finishObjectHeader(parcel, header);
    }
}
