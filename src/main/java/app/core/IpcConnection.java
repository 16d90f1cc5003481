/*
 * A state machine over one bound service. offer, the Binder callbacks and close all take the
 * instance lock, and onReply, which runs on the main looper, takes the same lock. A request moves
 * from queued to waiting when it is sent and is keyed there by id. It leaves waiting when a reply
 * with that id arrives, or when close fails every request. The Binder callbacks pass their work to
 * client.executor, so it runs off the thread that delivered them.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * One connection to the Play Services messenger service. The first request binds it; requests
 * queue until it connects, then go out as messages whose replies complete them by id. A failed
 * bind or a lost service fails every open request and closes the connection, which then refuses
 * new ones (offer returns false).
 */
public final class IpcConnection implements ServiceConnection {
    /**
     * offer moves IDLE to CONNECTING, a connected binder sets CONNECTED, and close sets CLOSED,
     * which offer then treats as final.
     */
    public static final int IDLE = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int CLOSED = 3;

    public final MessengerIpcClient client;
    public int state = IDLE;
    /**
     * Requests that were accepted but not yet sent, in arrival order; sendQueued drains them first
     * in, first out.
     */
    public final ArrayDeque<IpcRequest> queued = new ArrayDeque<>();
    /**
     * Sent requests waiting for a reply, keyed by the id that the reply returns in arg1.
     */
    public final SparseArray<IpcRequest> waiting = new SparseArray<>();
    /**
     * Given to the service as replyTo. Its Handler runs onReply on the main thread, and onReply
     * returning true marks each message as handled.
     */
    public final Messenger replies = new Messenger(new Handler(Looper.getMainLooper(), this::onReply));
    public Messenger service;

    public IpcConnection(MessengerIpcClient client) {
        this.client = client;
    }

    public final synchronized boolean offer(IpcRequest request) {
        if (this.state == CLOSED) {
            return false;
        }
        // Queued even while connecting, so requests made before the bind finishes go out in order
        // once the service connects.
        this.queued.add(request);
        if (this.state == IDLE) {
            this.state = CONNECTING;
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
            // A false return means no connection will follow, so close fails the request that was
            // just queued. offer still returns true, and the caller learns of the failure through
            // the task.
            if (!this.client.context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                close("Unable to bind to service");
            }
        } else if (this.state == CONNECTED) {
            // Already connected: the new request is sent before offer returns.
            sendQueued();
        }
        return true;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The lock is taken inside the executor task, so the callback thread never waits for a
        // busy connection.
        this.client.executor.execute(() -> {
            synchronized (this) {
                // A null binder is handled like a failed bind.
                if (binder == null) {
                    close("Null service connection");
                    return;
                }
                this.service = new Messenger(binder);
                this.state = CONNECTED;
                // Sends everything that queued up while connecting.
                sendQueued();
            }
        });
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Losing the service fails both unsent and unanswered requests; any later offer returns
        // false.
        this.client.executor.execute(() -> close("Service disconnected"));
    }

    private void sendQueued() {
        // The state is checked on every round because a failed send calls close, which sets CLOSED
        // and clears queued, and that ends the loop.
        while (this.state == CONNECTED && !this.queued.isEmpty()) {
            IpcRequest request = this.queued.poll();
            // The request is put in waiting before it is sent, so an immediate reply can find it.
            // If the send fails, close fails this request together with the rest.
            this.waiting.put(request.id, request);
            // arg1 carries the id, and the reply must return it in arg1 for onReply to match it.
            // Example: id 7 with what 2 is sent as what=2, arg1=7.
            Message message = Message.obtain(null, request.what, request.id, 0);
            message.replyTo = this.replies;
            message.setData(request.data);
            try {
                this.service.send(message);
            } catch (RemoteException e) {
                close(e.getMessage());
            }
        }
    }

    /**
     * A reply with an unknown or already answered id is dropped. Each request is removed before it
     * is completed, so it completes at most once.
     */
    private synchronized boolean onReply(Message message) {
        IpcRequest request = this.waiting.get(message.arg1);
        if (request != null) {
            this.waiting.remove(message.arg1);
            request.completion.task.complete(message.getData());
        }
        return true;
    }

    /**
     * Idempotent: a second close, such as a disconnect after a failed send, returns early and
     * keeps the first reason.
     */
    private synchronized void close(String reason) {
        if (this.state == CLOSED) {
            return;
        }
        // Only IDLE never called bindService; CONNECTING and CONNECTED both did, even when that
        // bind returned false.
        boolean bound = this.state != IDLE;
        this.state = CLOSED;
        // One exception instance is shared by every request that fails here.
        IllegalStateException failure = new IllegalStateException(reason);
        for (IpcRequest request : this.queued) {
            request.completion.task.completeExceptionally(failure);
        }
        this.queued.clear();
        // SparseArray has no value iterator, so it is walked by index.
        for (int i = 0; i < this.waiting.size(); i++) {
            this.waiting.valueAt(i).completion.task.completeExceptionally(failure);
        }
        this.waiting.clear();
        if (bound) {
            try {
                this.client.context.unbindService(this);
            } catch (IllegalArgumentException e) {
                // Never bound: the bind itself failed.
            }
        }
    }
}
