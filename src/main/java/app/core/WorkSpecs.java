/*
 * generationalIdOf copies a Spec's id and generation into a new WorkId, so two specs with the same
 * pair give equal ids.
 */
package app.core;

/** Work specs: a work item's id and generation. */
public final class WorkSpecs {
    private WorkSpecs() {
    }

    public static final class Spec {
        public final String id;
        public final int generation;

        public Spec(String id, int generation) {
            this.id = id;
            this.generation = generation;
        }
    }

    public static WorkId generationalIdOf(Spec spec) {
        return new WorkId(spec.id, spec.generation);
    }
}
