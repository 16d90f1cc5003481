/*
 * A two-argument function type: invoke takes a P1 and a P2 and returns an R.
 */
package app.core;

public interface BinaryFunction<P1, P2, R> extends TypedFunction<R> {
    R invoke(P1 p1, P2 p2);
}
