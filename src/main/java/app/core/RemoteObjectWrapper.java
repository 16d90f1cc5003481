/*
 * A Binder holding one object fixed at construction; another process receives only a proxy to the
 * Binder, never wrapped itself.
 */
package app.core;

import android.os.Binder;

/** Hands a local object (such as a context) to a remote service as a binder. */
public final class RemoteObjectWrapper extends Binder {
    public final Object wrapped;

    public RemoteObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
