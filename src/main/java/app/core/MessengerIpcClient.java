/*
 * A process-wide client that queues IpcRequest objects onto an IpcConnection and hands back each
 * request's completion task. getInstance creates the one instance lazily under the class lock,
 * with a one-thread scheduled executor. send is synchronized on the instance, so offering a
 * request and replacing the connection happen one caller at a time.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public final Context context;
    public final ScheduledExecutorService executor;
    public IpcConnection connection;

    public static MessengerIpcClient instance;

    public MessengerIpcClient(Context context, ScheduledExecutorService executorService) {
        // The first connection is built before executor and context are assigned, so its
        // constructor sees this client with those fields still null.
        this.connection = new IpcConnection(this);
        this.executor = executorService;
        // Keeping the application context means the shared instance holds no reference to a
        // shorter-lived context that was passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            // Wrapping with unconfigurableScheduledExecutorService stops callers from casting the
            // executor back to reconfigure its pool.
            instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new TaggedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    // Queues the request, opening a new connection when the current one refuses it.
    public final synchronized PendingTask send(IpcRequest request) {
        boolean accepted = this.connection.offer(request);
        if (!accepted) {
            this.connection = new IpcConnection(this);
            this.connection.offer(request);
        }

        return request.completion.task;
    }
}
