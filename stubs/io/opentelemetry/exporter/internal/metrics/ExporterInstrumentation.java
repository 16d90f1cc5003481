// Stand-in for OpenTelemetry's ExporterInstrumentation (exporter-common, internal): the served jar
// lacks the renamed members the app calls. A Recording keeps how one export ended.
package io.opentelemetry.exporter.internal.metrics;

public final class ExporterInstrumentation {
    private ExporterInstrumentation() {
    }

    /** The outcome of one export: finished, and the failure reason if it failed. */
    public static final class Recording {
        public boolean finished;
        public String failure;

        public void finishSuccessful() {
            this.finished = true;
        }

        public void finishFailed(String reason) {
            this.finished = true;
            this.failure = reason;
        }
    }
}
