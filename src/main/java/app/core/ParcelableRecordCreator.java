package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        boolean z = false;
        boolean z2 = false;
        int i = 0;
        int t = ParcelReader.validateHeader(parcel);
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case '\u0002':
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\u0003':
                    str3 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\u0004':
                    z = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\u0005':
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    str4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    z2 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, t);
        return new ParcelableRecord(str, str2, str3, z, i, str4, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableRecord[i];
    }
}
