/*
 * Both fields are final, but the objects they point to can still change.
 */
package app.core;

/** Two values (Kotlin's Pair) with public fields. */
public final class ValuePair<A, B> {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
