package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = uu1.t(parcel);
        int value = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                value = uu1.n(parcel, readInt);
            } else if (c != 3) {
                uu1.s(parcel, readInt);
            } else {
                flag = uu1.j(parcel, readInt);
            }
        }
        uu1.i(parcel, end);
        q13 settings = new q13(0);
        settings.r = value;
        settings.s = flag;
        return settings;
    }

    @Override
    public final Object[] newArray(int i) {
        return new q13[i];
    }
}
