package app.core;

/** A data encoder (its settings in s: a ky0). */
public final class y25 {
    public final Object s;

    public y25(ky0 config) {
        this.s = config;
    }
}
