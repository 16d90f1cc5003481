/*
 * A coroutine context element that exposes a job's lifecycle: state queries, start, cancellation
 * with a cause, child attachment and completion handlers. Key.KEY is the key under which a Job is
 * looked up in a CoroutineContext.
 */
package app.core;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;

public interface Job extends CoroutineContext.Element {
    CancellationException getCancellationException();

    boolean isActive();

    boolean isCancelled();

    boolean isCompleted();

    ChildHandle attachChild(ChildJob child);

    boolean start();

    public final class Key implements CoroutineContext.Key<Job> {
        public static final Job.Key KEY = new Key();
    }

    void cancel(CancellationException cause);

    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionListener handler);
}
