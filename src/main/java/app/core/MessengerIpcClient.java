package app.core;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public final Context a;
    public final ScheduledExecutorService b;
    public IpcConnection c;
    public int d;

    public static MessengerIpcClient e;

    public MessengerIpcClient(Context context, ScheduledExecutorService executorService) {
        this.c = new IpcConnection(this);
        this.d = 1;
        this.b = executorService;
        // Only the application context is kept, so the shared instance outlives any activity that
        // created it.
        this.a = context.getApplicationContext();
    }

    /**
     * Synchronized lazy singleton on a one-thread scheduler. Once it exists, later calls ignore
     * their context argument.
     */
    public static synchronized MessengerIpcClient a(Context context) {
        if (e == null) {
            e = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new TaggedThreadFactory("MessengerIpcClient"))));
        }
        return e;
    }

    // Queues the request, opening a new connection when the current one refuses it.
    public final synchronized PendingTask b(IpcRequest target) {

        boolean queueState = this.c.offer(target);
        if (!queueState) {
            this.c = new IpcConnection(this);
            this.c.offer(target);
        }

        // The caller waits on the request's own task, whichever connection ended up holding it.
        return target.completion.task;
    }
}
