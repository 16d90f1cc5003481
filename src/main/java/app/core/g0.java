package app.core;

/** String joining under a short name. */
public final class g0 {
    private g0() {
    }

    public static String n(String first, String second, String third) {
        return first + second + third;
    }
}
