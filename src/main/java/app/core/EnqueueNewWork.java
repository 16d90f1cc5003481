/*
 * A serializable callback with one no-argument action, run to enqueue new work.
 */
package app.core;

import java.io.Serializable;

/** Enqueues a new work item (the path taken when there is nothing to update). */
public interface EnqueueNewWork extends Serializable {
    void invoke();
}
