/*
 * Wraps a Bundle for binder transport; ParcelWriter writes it as an object with one field.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A parcel holding one Bundle as field 1. */
public final class BundleParcel extends Parcelable2 {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleCreator();
    public final Bundle bundle;

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject needs the start position that beginObject returned, to close the object
        // after its field.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.bundle);
        ParcelWriter.finishObject(parcel, start);
    }
}
