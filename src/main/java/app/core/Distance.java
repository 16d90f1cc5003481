/*
 * Each Distance holds a value and a Unit. It gives Quantity the unit as its key, the unit's meters
 * per one as its factor, and the unit's title.
 */
package app.core;

import java.util.EnumMap;
import java.util.Map;

/** A distance in one of several units; distances in different units compare by their length in meters. */
public final class Distance extends Quantity<Distance> {
    /** The zero distance of each unit. */
    public static final Map<Unit, Distance> ZEROS = new EnumMap<>(Unit.class);

    static {
        for (Unit unit : Unit.values()) {
            // Filled once at class load, with one zero per unit in declaration order.
            ZEROS.put(unit, new Distance(0, unit));
        }
    }

    public final Unit unit;

    public Distance(double value, Unit unit) {
        super(value);
        this.unit = unit;
    }

    @Override
    Object unitKey() {
        return unit;
    }

    @Override
    double factor() {
        // Meters per one of this unit: 3 feet are 3 × 0.3048 = 0.9144 meters.
        return unit.meters;
    }

    @Override
    String title() {
        return unit.title;
    }

    /** A distance unit and its length in meters. */
    public enum Unit {
        METERS(1.0, "meters"),
        KILOMETERS(1000.0, "km"),
        /**
         * So 1 mile (1609.34 m) is longer than 1 km (1000 m).
         */
        MILES(1609.34, "miles"),
        INCHES(0.0254, "inches"),
        FEET(0.3048, "feet");

        public final double meters;
        public final String title;

        Unit(double meters, String title) {
            this.meters = meters;
            this.title = title;
        }
    }
}
