/*
 * Converts ConnectionParams to and from a tagged-field parcel layout. writeToParcel writes each
 * field under a numeric id. createFromParcel reads ids in a loop until the object's end and builds
 * a ConnectionParams from the collected locals. Fields missing from the parcel keep defaults:
 * DEFAULT_SCOPES and DEFAULT_FEATURES arrays, an empty Bundle, zero, false or null. Ids 1 to 8 and
 * 10 to 15 are used, and the reader skips ids it does not know, including 9.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ClientSettingsCreator implements Parcelable.Creator {
    public static void writeToParcel(ConnectionParams params, Parcel parcel, int flags) {
        // start is handed to finishObject at the end, so every field write must sit between these
        // two calls.
        int start = ParcelWriter.beginObject(parcel, 20293);
        int version = params.version;
        // Primitive ints and booleans are written as a header call carrying the id and 4, followed
        // by a raw writeInt. Strings, binders, arrays, bundles and parcelables go through their
        // own ParcelWriter helpers.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = params.serviceId;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = params.clientVersion;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        ParcelWriter.writeString(parcel, 4, params.callingPackage);
        ParcelWriter.writeBinder(parcel, 5, params.binder);
        ParcelWriter.writeTypedArray(parcel, 6, params.scopes, flags);
        ParcelWriter.writeBundle(parcel, 7, params.extras);
        ParcelWriter.writeParcelable(parcel, 8, params.account, flags);
        ParcelWriter.writeTypedArray(parcel, 10, params.defaultFeatures, flags);
        ParcelWriter.writeTypedArray(parcel, 11, params.apiFeatures, flags);
        // Booleans travel as the ints 1 or 0 and are read back with readBoolean under ids 12 and
        // 14.
        int optionEnabled = params.optionEnabled ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(optionEnabled);
        int optionValue = params.optionValue;
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(optionValue);
        int secondaryOption = params.secondaryOption ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(secondaryOption);
        ParcelWriter.writeString(parcel, 15, params.tag);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader yields the end position of this object; the loop below stops when
        // dataPosition reaches it.
        int end = ParcelReader.validateHeader(parcel);
        Scope[] defaultScopes = ConnectionParams.DEFAULT_SCOPES;
        Capability[] defaultFeatures = ConnectionParams.DEFAULT_FEATURES;
        Scope[] scopes = defaultScopes;
        Capability[] features = defaultFeatures;
        Bundle bundle = new Bundle();
        boolean z = false;
        // apiFeatures copies features before any field is read, so both start as DEFAULT_FEATURES,
        // and reading id 10 later does not affect id 11's default.
        Capability[] apiFeatures = features;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        String str = null;
        IBinder iBinder = null;
        Account account = null;
        String str2 = null;
        boolean z2 = false;
        int i4 = 0;
        while (parcel.dataPosition() < end) {
            // Each field starts with an int whose low 16 bits, kept by the char cast, are the id;
            // the whole int is passed on to the reader helpers. Hence '\b' is id 8, '\n' 10, '\f'
            // 12 and '\r' 13.
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    i3 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    iBinder = ParcelReader.readBinder(parcel, readInt);
                    break;
                case 6:
                    scopes = ParcelReader.readTypedArray(parcel, readInt, Scope.CREATOR);
                    break;
                case 7:
                    bundle = ParcelReader.readBundle(parcel, readInt);
                    break;
                case '\b':
                    account = ParcelReader.readParcelable(parcel, readInt, Account.CREATOR);
                    break;
                case '\n':
                    features = ParcelReader.readTypedArray(parcel, readInt, Capability.CREATOR);
                    break;
                case 11:
                    apiFeatures = ParcelReader.readTypedArray(parcel, readInt, Capability.CREATOR);
                    break;
                case '\f':
                    z = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\r':
                    i4 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 14:
                    z2 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 15:
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still decodes.
                    ParcelReader.skip(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end before the result is built.
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order must match the ConnectionParams constructor: id 10 fills the
        // default-features slot and id 11 the api-features slot.
        return new ConnectionParams(i, i2, i3, str, iBinder, scopes, bundle, account, features, apiFeatures, z, i4, z2, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ConnectionParams[size];
    }
}
