package app.core;

/** The HTTP exporter's request (tq1.a: its builder). */
public final class tq1 {
    private tq1() {
    }

    /** A request builder, as OutgoingRequest's. */
    public static class a extends OutgoingRequest.Builder {
    }
}
