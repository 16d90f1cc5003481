/*
 * Client side of a binder interface. obtainParcel starts a request with the descriptor, and
 * transact, transactAndReadException or send delivers it. Each of them recycles the request parcel
 * when done.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a proxy to a remote binder interface: each call's parcel starts with the interface
 * descriptor, and a call reads the exception the remote side reports. kind is the proxy's variant.
 */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public BinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Returns the same parcel as obtainParcel.
     */
    public final Parcel obtainAndWriteInterfaceToken() {
        return obtainParcel();
    }

    /** Sends data as call code and returns the reply, which the caller recycles; data is recycled. */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // Throws the exception the remote side wrote, such as a SecurityException, so a
            // returned reply always holds a normal result.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply never reaches the caller, so it is recycled here before the
            // rethrow.
            reply.recycle();
            throw e;
        } finally {
            // Runs on every path, so callers must not touch data after the call.
            data.recycle();
        }
    }

    /** As transact, with a RemoteException rethrown unchecked. */
    public final Parcel transactAndReadException(Parcel data, int code) {
        try {
            return transact(data, code);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
    }

    /** Sends data as a one-way call, with no reply; data is recycled. */
    public final void send(Parcel data, int code) {
        try {
            // FLAG_ONEWAY returns without waiting for the remote side. No reply parcel is passed,
            // and exceptions from the remote method do not come back.
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
