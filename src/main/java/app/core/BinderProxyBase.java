/*
 * Passes remote, descriptor and kind straight to BinderProxy and adds nothing.
 */
package app.core;

import android.os.IBinder;

/** BinderProxy under the name the ML Kit proxies extend. */
public class BinderProxyBase extends BinderProxy {
    public BinderProxyBase(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
