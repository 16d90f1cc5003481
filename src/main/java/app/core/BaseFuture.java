/*
 * Implements ListenableFuture with one volatile field and a lock on the future itself. complete is
 * the only writer: under the lock it sets value once, wakes the waiting get calls and takes the
 * pending listeners, which then run outside the lock on the completing thread. set, setException
 * and cancel all go through complete, so the first of them wins and the later ones return false.
 * setFuture instead waits for another future and copies its outcome.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future settled once (WorkManager's own AbstractFuture): value is null while pending, then the
 * result, a Failure, or a Cancelled (also a Cancellation). A future set from another future
 * follows it.
 */
public class BaseFuture<V> implements ListenableFuture<V> {
    /**
     * Null only while pending. A null result is stored as NULL, so isDone stays correct for it.
     */
    public volatile Object value;
    private final List<Runnable> listeners = new ArrayList<>();

    public static class Cancellation {
        public final boolean interrupt;

        Cancellation(boolean interrupt) {
            this.interrupt = interrupt;
        }
    }

    public static final class Cancelled extends Cancellation {
        Cancelled(boolean interrupt) {
            super(interrupt);
        }
    }

    static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    private static final Object NULL = new Object();

    protected boolean complete(Object outcome) {
        List<Runnable> toRun;
        synchronized (this) {
            // Already settled: the first outcome stays, and the listeners do not run again.
            if (value != null) {
                return false;
            }
            value = outcome;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Listeners run outside the lock, so one that calls get or addListener does not deadlock.
        // A listener added during this loop sees value set and runs at once.
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    protected boolean set(V result) {
        return complete(result == null ? NULL : result);
    }

    protected boolean setException(Throwable cause) {
        return complete(new Failure(cause));
    }

    /** Settles this future as other settles (its cancellation included). */
    protected boolean setFuture(ListenableFuture<? extends V> other) {
        // Only a quick check. This future stays pending until other settles, so a set or cancel
        // made in between wins, and complete then drops the copied outcome.
        if (value != null) {
            return false;
        }
        // Runs on whichever thread settles other, so other.get() returns without blocking.
        other.addListener(() -> {
            try {
                set(other.get());
            } catch (CancellationException e) {
                // A cancelled source settles this future as cancelled, without interrupt.
                complete(new Cancelled(false));
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (InterruptedException e) {
                setException(e);
            }
        }, Runnable::run);
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new Cancelled(mayInterruptIfRunning));
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        // Loops because wait can wake without a notifyAll; the notifyAll in complete ends the
        // loop.
        while (value == null) {
            wait();
        }
        return outcome();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so each wake waits only the time left. A 100 ms timeout
        // woken after 30 ms waits at most 70 ms more.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    /**
     * Maps the stored outcome. Any Cancellation throws CancellationException, a Failure throws
     * ExecutionException with its cause, NULL gives null, and anything else is the result.
     */
    private V outcome() throws ExecutionException {
        Object v = value;
        if (v instanceof Cancellation) {
            throw new CancellationException("Task was cancelled.");
        }
        if (v instanceof Failure) {
            throw new ExecutionException(((Failure) v).cause);
        }
        return v == NULL ? null : (V) v;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // The check and the add share the lock with complete, so a listener is either queued
            // before completion or run directly, and never lost.
            if (value == null) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }
}
