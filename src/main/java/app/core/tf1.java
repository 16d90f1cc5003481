package app.core;

/** A pair of values (Kotlin's Pair under a short name). */
public final class tf1<A, B> {
    public final A first;
    public final B second;

    public tf1(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
