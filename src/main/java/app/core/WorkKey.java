/*
 * Holds one spec id. equals is not overridden, so two keys are equal only if they are the same
 * object.
 */
package app.core;

/** Names a work item by its spec id. */
public final class WorkKey {
    public final String specId;

    public WorkKey(String specId) {
        this.specId = specId;
    }
}
