/*
 * Server side of a binder interface. Subclasses implement handleTransaction and read data after
 * the descriptor check.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a local binder interface: checks each call's interface descriptor and hands the call
 * to handleTransaction. kind is the stub's variant.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public final String descriptor;
    public final int kind;

    public BinderStub(String descriptor, int kind) {
        this.descriptor = descriptor;
        this.kind = kind;
        // Registers this object under descriptor, so a caller in the same process that queries the
        // binder gets this object directly.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles call code; false for a code this interface does not know. */
    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes above LAST_CALL_TRANSACTION, such as the interface query, go to Binder's
        // default handling without a descriptor check.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws if the caller wrote another descriptor, so handleTransaction only sees requests
        // for this interface.
        data.enforceInterface(this.descriptor);
        return handleTransaction(code, data, reply);
    }
}
