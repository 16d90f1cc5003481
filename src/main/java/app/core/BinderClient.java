/*
 * Concrete BinderProxy that forwards its binder, string and int to its parent.
 */
package app.core;

import android.os.IBinder;

public final class BinderClient extends BinderProxy {
    public BinderClient(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
