package app.core;

/** How much the emoji loader traces (0: its sections only). */
public final class TraceFlags {
    public static int level;

    private TraceFlags() {
    }
}
