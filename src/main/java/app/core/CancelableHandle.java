package app.core;

import kotlinx.coroutines.DisposableHandle;

/** A handle whose dispose() cancels what it stands for. */
public interface CancelableHandle extends DisposableHandle {
}
