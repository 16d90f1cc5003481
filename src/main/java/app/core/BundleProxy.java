/*
 * Sends a Bundle to a remote binder under transaction code 1 and returns the Bundle read from the
 * reply, recycling the reply parcel before returning.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleProxy extends BinderProxy implements RemoteBundleService {
    public BundleProxy(IBinder remote, String interfaceDescriptor, int transactionId) {
        super(remote, interfaceDescriptor, transactionId);
    }

    @Override
    public final Bundle sendBundle(Bundle input) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeBundle(parcel, input);
        parcel = transactAndReadException(parcel, 1);
        Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }
}
