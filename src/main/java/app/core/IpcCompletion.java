/*
 * Wraps the PendingTask that a reply or a close completes.
 */
package app.core;

/** Completes an IPC request's task once. */
public final class IpcCompletion {
    public final PendingTask task = new PendingTask();
}
