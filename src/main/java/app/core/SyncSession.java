/*
 * Carries nine values, stored exactly as given: version code, flags, type, start and end times,
 * title, message, width and height. writeToParcel writes them as fields 1 to 9 in declaration
 * order, all between the beginObject and finishObject calls.
 */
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
        // header must be handed to finishObject after field 9, so every field write stays between
        // the two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        // Each int is preceded by a header with its field number and 4, each long by one with 8,
        // while strings go through writeString, which takes the field number itself.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.type);
        ParcelWriter.writeHeader(parcel, 4, 8);
        parcel.writeLong(this.startTime);
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.endTime);
        ParcelWriter.writeString(parcel, 6, this.title);
        ParcelWriter.writeString(parcel, 7, this.message);
        ParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.height);
        ParcelWriter.finishObject(parcel, header);
    }
}
