/*
 * Wraps Play services tasks for blocking code. forResult and forException build tasks that are
 * already finished, through a TaskCompletionSource. The await overloads park the caller on a
 * one-count latch that the task's completion listener opens, and then read the outcome.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Play services' Tasks: await blocks the calling thread until a task completes; forResult and
 * forException give a task already finished.
 */
public final class Tasks {
    private Tasks() {
    }

    /** A task already succeeded with result. */
    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /** A task already failed with exception. */
    public static <T> Task<T> forException(Exception exception) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(exception);
        return source.getTask();
    }

    /** The task's result; throws on its failure, or when it has not completed within the time. */
    public static <T> T await(Task<T> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        CountDownLatch done = new CountDownLatch(1);
        // A listener added without an executor runs on the main thread, so never call await from
        // the main thread, or the latch never opens; a task that has already finished still fires
        // the listener.
        task.addOnCompleteListener(t -> done.countDown());
        // A false return means the time ran out before the listener fired; nothing cancels the
        // task, so it keeps running.
        if (!done.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        // The failure is wrapped so callers get one checked type, with the task's own exception as
        // its cause.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /** The task's result, waiting as long as it takes; throws on its failure. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(t -> done.countDown());
        done.await();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
