/*
 * Value type for a percentage held as a double. Ordering and equality both use Double.compare, so
 * NaN equals NaN and 0.0 differs from -0.0, matching Double.hashCode.
 */
package app.core;

public final class Percent implements Comparable<Percent> {
    public final double value;

    public Percent(double value) {
        this.value = value;
    }

    @Override
    public int compareTo(Percent other) {
        return Double.compare(value, other.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Percent)) {
            return false;
        }
        Percent percent = (Percent) obj;
        return Double.compare(value, percent.value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        // For example, a value of 12.5 prints as 12.5%.
        return value + "%";
    }
}
