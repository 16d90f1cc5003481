/*
 * Rebuilds a ClientIdentity from a field-tagged parcel. The header gives the end offset, and each
 * field header read before that offset selects a local by its low 16 bits. Fields that are absent
 * keep null, false or 0.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ClientIdentity: strings 1 to 4, the default flag 5 and the version 6. */
public final class ClientIdentityCreator implements Parcelable.Creator<ClientIdentity> {
    @Override
    public ClientIdentity createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String accountName = null;
        String packageName = null;
        String token = null;
        String displayName = null;
        boolean isDefault = false;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A header whose low bits are 5, for instance, sets isDefault.
            switch ((char) header) {
                case 1:
                    accountName = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    packageName = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    token = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    displayName = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    isDefault = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Field numbers beyond 6 are skipped, so a parcel written with more fields
                    // stays readable.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Reached once the loop has consumed everything up to the end offset taken from the
        // header.
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order follows the field numbers 1 to 6.
        return new ClientIdentity(accountName, packageName, token, displayName, isDefault, version);
    }

    @Override
    public ClientIdentity[] newArray(int size) {
        return new ClientIdentity[size];
    }
}
