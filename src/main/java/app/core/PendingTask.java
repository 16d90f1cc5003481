package app.core;

import android.os.Bundle;

import java.util.concurrent.CompletableFuture;

/** The pending answer to an IPC request: the reply's Bundle, or the failure. */
public final class PendingTask extends CompletableFuture<Bundle> {
}
