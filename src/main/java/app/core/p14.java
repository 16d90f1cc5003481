package app.core;

/** The method table of SessionState.k, under a short name. */
public final class p14 {
    public static final int[] a = GeneratedMessageLite.METHODS;

    private p14() {
    }
}
