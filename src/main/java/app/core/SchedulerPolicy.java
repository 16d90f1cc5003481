/*
 * Describes scheduling settings as a clock plus a map from each priority key to its Value;
 * subclasses supply both. Value compares by both of its fields, so two settings with equal delta
 * and maxAllowedDelay are equal and hash alike.
 */
package app.core;

import java.util.Map;

/** Scheduler settings: the clock and the scheduling values for each priority. */
public abstract class SchedulerPolicy {
    public abstract ClockSource getClock();

    public abstract Map<Key, Value> getValues();

    /** The scheduling values of one priority: the base delay and the longest allowed delay. */
    public static final class Value {
        public final long delta;
        public final long maxAllowedDelay;

        public Value(long delta, long maxAllowedDelay) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
        }

        @Override
        public final boolean equals(Object other) {
            return other instanceof Value && ((Value) other).delta == delta && ((Value) other).maxAllowedDelay == maxAllowedDelay;
        }

        @Override
        public final int hashCode() {
            // Example: Value(1000, 5000) hashes to 1000 * 31 + 5000 = 36000, because Long.hashCode
            // of a small non-negative long is the long itself.
            return Long.hashCode(delta) * 31 + Long.hashCode(maxAllowedDelay);
        }

        @Override
        public final String toString() {
            return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + "}";
        }
    }
}
