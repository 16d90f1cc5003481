/*
 * A deprecated parcelable value describing a client under an account: an account name, a package
 * name, a token, a display name, a default flag and a version. Equality and hashing cover every
 * field except token. writeToParcel writes all six as numbered fields inside one framed block.
 * CREATOR hands Android a ClientIdentityCreator to rebuild instances, so the field numbers written
 * here must match what it reads.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

@Deprecated
public final class ClientIdentity extends Parcelable2 {
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new ClientIdentityCreator();

    public final String accountName;
    public final String packageName;
    public final String token;
    public final String displayName;
    public final boolean isDefault;
    public final int version;

    public ClientIdentity(String accountName, String packageName, String token, String displayName, boolean isDefault, int version) {
        Checks.require(accountName);
        this.accountName = accountName;
        this.packageName = packageName;
        this.token = token;
        this.displayName = displayName;
        this.isDefault = isDefault;
        this.version = version;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity other = (ClientIdentity) object;
        // Token is left out of the comparison, so two identities that differ only in token are
        // equal; hashCode leaves it out too, and the two must keep covering the same fields.
        return Equality.equal(this.accountName, other.accountName) && Equality.equal(this.displayName, other.displayName) && Equality.equal(this.packageName, other.packageName) && Equality.equal(this.isDefault, other.isDefault) && this.version == other.version;
    }

    @Override
    public final int hashCode() {
        Boolean defaultValue = this.isDefault;
        Integer versionValue = this.version;
        // The slots follow the fields equals compares, boxed so Arrays.hashCode can combine them;
        // reordering the slots changes every hash value.
        Object[] array = new Object[5];
        array[0] = this.accountName;
        array[1] = this.packageName;
        array[2] = this.displayName;
        array[3] = defaultValue;
        array[4] = versionValue;
        int i = Arrays.hashCode(array);
        return i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position is kept for finishObject, which closes the block once every
        // field is written.
        int headerStart = ParcelWriter.beginObject(parcel, 20293);

        ParcelWriter.writeString(parcel, 1, this.accountName);
        ParcelWriter.writeString(parcel, 2, this.packageName);
        ParcelWriter.writeString(parcel, 3, this.token);
        ParcelWriter.writeString(parcel, 4, this.displayName);

        // The boolean is written as an int, 1 for true and 0 for false, behind its own header for
        // field 5.
        ParcelWriter.writeHeader(parcel, 5, 4);
        int value = isDefault ? 1 : 0;
        parcel.writeInt(value);

        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(version);
        ParcelWriter.finishObject(parcel, headerStart);
    }
}
