package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a Play services task with a result or a failure. */
public final class CompletionSource extends TaskCompletionSource<Object> {
}
