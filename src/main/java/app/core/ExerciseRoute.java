/*
 * Immutable exercise route built from timestamped locations. The constructor sorts the points with
 * FieldComparator(0) and then requires, in that sorted order, each point's time to be strictly
 * before the next one's, throwing IllegalArgumentException otherwise. The nested Location2 checks
 * coordinate ranges and non-negative accuracies when it is built. Both types define value equality
 * and hashing over all of their fields.
 */
package app.core;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseRoute {
    /**
     * The points are stored in the caller's order, and the sorted list is used only for the check.
     */
    public final ArrayList points;
    public ExerciseRoute(ArrayList points) {
        this.points = points;
        List sorted = CollectionsJVM.sortedWith(points, new FieldComparator(0));
        // An empty or one-point list gives lastIndex -1 or 0, so the loop never runs. Times 10:00,
        // 10:01, 10:01 fail on the second pair because isBefore is false.
        for (int i = 0; i < ListExtensions.lastIndex(sorted); i++) {
            if (!((Location2) sorted.get(i)).time.isBefore(((Location2) sorted.get(i + 1)).time)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }
    }
    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExerciseRoute)) {
            return false;
        }
        // Lists are compared element by element in order, so the same points in a different order
        // are not equal.
        return this.points.equals(((ExerciseRoute) obj).points);
    }
    @Override public final int hashCode() {
        return this.points.hashCode();
    }
    public final String toString() {
        return "ExerciseRoute(route=" + this.points + ")";
    }

    public static final class Location2 {
        public final Instant time;
        public final double latitude;
        public final double longitude;
        public final Distance horizontalAccuracy;
        public final Distance verticalAccuracy;
        public final Distance altitude;
        /**
         * Fields are assigned first and the checks run afterwards; any violation throws from the
         * constructor.
         */
        public Location2(Instant time, double latitude, double longitude, Distance horizontalAccuracy, Distance verticalAccuracy, Distance altitude) {
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
            this.horizontalAccuracy = horizontalAccuracy;
            this.verticalAccuracy = verticalAccuracy;
            this.altitude = altitude;
            // Latitude must stay within -90 to 90 and longitude within -180 to 180.
            Requirements.requireNotLess(latitude, -90.0d, "latitude");
            Requirements.requireNotMore(latitude, 90.0d, "latitude");
            Requirements.requireNotLess(longitude, -180.0d, "longitude");
            Requirements.requireNotMore(longitude, 180.0d, "longitude");
            if (horizontalAccuracy != null) {
                // The zero value is looked up in Distance.ZEROS for the accuracy's own unit, so
                // both sides share a unit. A null accuracy skips the check, and altitude is never
                // range-checked.
                Requirements.requireNotLess(horizontalAccuracy, (Distance) MapLookup.getValue(Distance.ZEROS, horizontalAccuracy.unit), "horizontalAccuracy");
            }
            if (verticalAccuracy != null) {
                Requirements.requireNotLess(verticalAccuracy, (Distance) MapLookup.getValue(Distance.ZEROS, verticalAccuracy.unit), "verticalAccuracy");
            }
        }
        @Override public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Location2)) {
                return false;
            }
            Location2 location2 = (Location2) obj;
            return Intrinsics.areEqual(this.time, location2.time) && this.latitude == location2.latitude && this.longitude == location2.longitude && Intrinsics.areEqual(this.horizontalAccuracy, location2.horizontalAccuracy) && Intrinsics.areEqual(this.verticalAccuracy, location2.verticalAccuracy) && Intrinsics.areEqual(this.altitude, location2.altitude);
        }
        @Override public final int hashCode() {
            // Fields are combined with multiplier 31 in declaration order, and a null Distance
            // contributes 0.
            int hash = (Double.hashCode(this.longitude) + ((this.time.hashCode() * 31) + Double.hashCode(this.latitude)) * 31) * 31;
            Distance horizontal = this.horizontalAccuracy;
            int hashWithHorizontal = (hash + (horizontal != null ? horizontal.hashCode() : 0)) * 31;
            Distance vertical = this.verticalAccuracy;
            int hashWithVertical = (hashWithHorizontal + (vertical != null ? vertical.hashCode() : 0)) * 31;
            Distance height = this.altitude;
            return hashWithVertical + (height != null ? height.hashCode() : 0);
        }
        public final String toString() {
            return "Location(time=" + this.time + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", horizontalAccuracy=" + this.horizontalAccuracy + ", verticalAccuracy=" + this.verticalAccuracy + ", altitude=" + this.altitude + ")";
        }
    }
}
