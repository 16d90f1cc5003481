/*
 * Links a child job to its parent, which getParent returns.
 */
package app.core;

import kotlinx.coroutines.DisposableHandle;

/** The link of a child Job to its parent; disposing it unlinks them. */
public interface ChildHandle extends DisposableHandle {
    Job getParent();
}
