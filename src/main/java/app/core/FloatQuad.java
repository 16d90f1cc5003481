/*
 * Holds four public, mutable float edges on a ValueHolder that is marked Cloneable.
 */
package app.core;

public final class FloatQuad extends ValueHolder implements Cloneable {
    public float left;
    public float top;
    public float right;
    public float bottom;

}
