/*
 * Rebuilds a ParcelableSettings from a parcel by walking field headers up to the end position read
 * from the header. It keeps field 2 as value and field 3 as flag, and skips all other fields;
 * absent fields stay 0 and false.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int value = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id, while the whole int goes
            // to the reader.
            char c = (char) readInt;
            if (c == 2) {
                value = ParcelReader.readInt(parcel, readInt);
            } else if (c != 3) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                flag = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        ParcelableSettings settings = new ParcelableSettings(0);
        settings.value = value;
        settings.flag = flag;
        return settings;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableSettings[i];
    }
}
