/*
 * A value type. Two ids are equal only when both spec id and generation match, and hashCode
 * combines the same two fields, so equal ids hash alike and work as map keys.
 */
package app.core;

/** A work item's id: its spec id and the generation of that spec. */
public final class WorkId {
    public final String workSpecId;
    public final int generation;

    public WorkId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WorkId && workSpecId.equals(((WorkId) other).workSpecId)
                && generation == ((WorkId) other).generation;
    }

    @Override
    public int hashCode() {
        return workSpecId.hashCode() * 31 + generation;
    }
}
