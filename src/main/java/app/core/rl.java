package app.core;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/** A kotlinx CancellableContinuation under a short name. */
public final class rl {
    public final CancellableContinuation<Object> continuation;

    public rl(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    /** Resumes with value at once on this thread, as if dispatched by dispatcher. */
    public void C(CoroutineDispatcher dispatcher, Object value) {
        continuation.resumeUndispatched(dispatcher, value);
    }
}
