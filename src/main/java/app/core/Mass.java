/*
 * Stores a number with its unit, exposing the unit as Quantity's key, its grams per unit as the
 * factor and its symbol as the title. ZEROS holds one prebuilt zero per unit, filled once in the
 * static block.
 */
package app.core;

import java.util.EnumMap;
import java.util.Map;

/** A mass in one of several units; masses in different units compare by their weight in grams. */
public final class Mass extends Quantity<Mass> {
    public static final Companion Companion = new Companion();
    /** The zero mass of each unit. */
    public static final Map<Type, Mass> ZEROS = new EnumMap<>(Type.class);

    static {
        for (Type type : Type.values()) {
            ZEROS.put(type, new Mass(0, type));
        }
    }

    public final Type type;

    public Mass(double value, Type type) {
        super(value);
        this.type = type;
    }

    public double inGrams() {
        return inBase();
    }

    @Override
    Object unitKey() {
        return type;
    }

    @Override
    double factor() {
        return type.grams;
    }

    @Override
    String title() {
        return type.title;
    }

    /** A mass unit and its weight in grams. */
    public enum Type {
        /**
         * Each grams value is the weight of one unit; for example, 2 POUNDS is 2 × 453.59237 =
         * 907.18474 g, and 1 MICROGRAMS is 0.000001 g.
         */
        GRAMS(1.0, "g"),
        KILOGRAMS(1000.0, "kg"),
        MILLIGRAMS(0.001, "mg"),
        MICROGRAMS(0.000001, "mcg"),
        OUNCES(28.34952, "oz"),
        POUNDS(453.59237, "lbs");

        public final double grams;
        public final String title;

        Type(double grams, String title) {
            this.grams = grams;
            this.title = title;
        }
    }

    public static final class Companion {
        /** kilograms as a Mass. */
        public Mass of(int kilograms) {
            return new Mass(kilograms, Type.KILOGRAMS);
        }
    }
}
