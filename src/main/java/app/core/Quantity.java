/*
 * Lets amounts in different units be compared by converting each to the base unit, while amounts
 * sharing a unit key compare their raw values directly.
 */
package app.core;

/**
 * An amount in one of several units. Amounts in the same unit compare by value, others by their
 * size in the base unit.
 */
public abstract class Quantity<Q extends Quantity<Q>> implements Comparable<Q> {
    public final double value;

    Quantity(double value) {
        this.value = value;
    }

    abstract Object unitKey();

    /** The size of one unit in the base unit. */
    abstract double factor();

    abstract String title();

    final double inBase() {
        return value * factor();
    }

    @Override
    public int compareTo(Q other) {
        // Unit keys are compared by reference. Example: 2 in a unit of factor 1000 and 2000 in a
        // unit of factor 1 both give 2000 in the base unit, so the result is 0.
        return unitKey() == other.unitKey() ? Double.compare(value, other.value) : Double.compare(inBase(), other.inBase());
    }

    @Override
    public boolean equals(Object obj) {
        // Only the same concrete class can be equal, so different quantity kinds never match even
        // with equal sizes.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        Quantity<?> other = (Quantity<?>) obj;
        return unitKey() == other.unitKey() ? value == other.value : inBase() == other.inBase();
    }

    @Override
    public int hashCode() {
        // Hashes the base-unit size, so amounts that are equal across units hash alike.
        return Double.hashCode(inBase());
    }

    @Override
    public String toString() {
        return value + " " + title();
    }
}
