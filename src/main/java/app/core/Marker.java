/*
 * Doesn't override equals or hashCode, so two markers with the same symbol and kind stay distinct;
 * toString shows the symbol in angle brackets.
 */
package app.core;

/** A named sentinel value, compared by identity. */
public final class Marker {
    public final String symbol;
    public final int kind;

    public Marker(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
