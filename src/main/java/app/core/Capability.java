/*
 * Identifies a feature by name and version and carries it through a Parcel as the name string
 * followed by the version long. CREATOR reads the fields in the same order that writeToParcel
 * writes them, so the two must change together.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A named, versioned feature of a Play Services API. */
public final class Capability extends Parcelable2 {
    public static final Parcelable.Creator<Capability> CREATOR = new Parcelable.Creator<Capability>() {
        @Override
        public Capability createFromParcel(Parcel parcel) {
            return new Capability(parcel.readString(), parcel.readLong());
        }

        @Override
        public Capability[] newArray(int size) {
            return new Capability[size];
        }
    };
    public final String name;
    public final long version;

    public Capability(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final boolean equals(Object other) {
        // Two capabilities are equal only when both name and version match, and hashCode combines
        // the same two fields.
        return other instanceof Capability && name.equals(((Capability) other).name) && version == ((Capability) other).version;
    }

    @Override
    public final int hashCode() {
        return name.hashCode() * 31 + Long.hashCode(version);
    }

    @Override
    public final String toString() {
        return "Feature{name=" + name + ", version=" + version + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(version);
    }
}
