/*
 * Supplies describeContents as 0 once for every subclass, so each subclass only has to implement
 * writeToParcel.
 */
package app.core;

import android.os.Parcelable;

/** Base of the SafeParcelable types: each subclass writes its own fields; no file descriptors. */
public abstract class Parcelable2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
