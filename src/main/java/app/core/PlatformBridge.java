/*
 * Abstract bridge for platform operations that subclasses supply: text and view helpers, package
 * name queries, path building, service binding and connections, and compare-and-set steps on
 * WaitNode and ListenerNode lists used by ThreadState. The static part keeps one process-wide
 * MainThreadHandler, created lazily under lock, plus a HandlerThread field.
 */
package app.core;

import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.view.View;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class PlatformBridge {
    public static final Object lock = new Object();
    public static MainThreadHandler handler;
    public static HandlerThread handlerThread;

    public PlatformBridge() {}

    public PlatformBridge(int i) {}

    public abstract void setTypefaceStyle(Typeface tf, boolean add);
    public abstract float getTextSize(ElevationHost host);
    public abstract void setOrientation(int o);
    public abstract View findViewById(int id);
    public abstract void setElevation(ElevationHost host, float elevation);
    public abstract boolean hasView();

    public abstract List queryNames(String pkg, List names);
    public abstract Path buildRectPath(float left, float top, float right, float bottom);

    public abstract void unbindService(ServiceKey key, ServiceConnection conn);
    public abstract void flush();
    public abstract void setThread(WaitNode node, Thread thread);
    public abstract void setNext(WaitNode node, WaitNode next);
    public abstract boolean compareAndSetState(ThreadState state, Object expect, Object update);
    public abstract boolean compareAndSetTail(ThreadState state, ListenerNode expect, ListenerNode update);
    public abstract boolean compareAndSetHead(ThreadState state, WaitNode expect, WaitNode update);
    public abstract Connection openConnection(ServiceKey key, ConnectionOptions options,
            String name, Executor executor);

    public static WrapperHandle obtainWrapper(Wrappable w) {
        // w is cast to WrappedSource, so any Wrappable passed in must also implement it or
        // ClassCastException is thrown.
        return new WrapperHandle(w, ((WrappedSource) w).getSource());
    }

    /**
     * The handler is built from the application context and the main looper of the first context
     * passed in.
     */
    public static MainThreadHandler obtainHandler(Context ctx) {
        // Lazily creates the shared handler on first use
        synchronized (lock) {
            // Testing and assigning inside the lock means concurrent first callers create only one
            // handler; later calls return it and ignore their context argument.
            if (handler == null) {
                handler = new MainThreadHandler(ctx.getApplicationContext(),
                        ctx.getMainLooper());
            }
        }
        return handler;
    }
}
