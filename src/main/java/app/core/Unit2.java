package app.core;

/** A result that carries no value. */
public final class Unit2 {
    private Unit2() {
    }
}
