package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Set when a piece of work has ended, for whoever waits on its task. */
public final class CompletionSignal extends TaskCompletionSource<Object> {
}
