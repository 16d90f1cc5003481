/*
 * Wakes a thread that waits for a coroutine to finish. When the coroutine completes on some other
 * thread, afterCompletion unparks the stored thread so it can see the result.
 */
package app.core;

import java.util.concurrent.locks.LockSupport;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.EventLoop;

public final class BlockingCoroutine<T> extends AbstractCoroutine<T> {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public BlockingCoroutine(CoroutineContext parentContext, Thread blockedThread, EventLoop eventLoop) {
        super(parentContext, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    @Override
    public final void afterCompletion(Object state) {
        // If completion runs on the blocked thread itself, that thread is not parked, and
        // unparking it would only leave a stray permit.
        Thread currentThread = Thread.currentThread();
        Thread thread = this.blockedThread;
        // Wake the waiting thread when completion happens elsewhere
        if (!Intrinsics.areEqual(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
