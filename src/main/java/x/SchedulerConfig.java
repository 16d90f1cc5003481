/*
 * Holds a clock source and a key-to-value map as a SchedulerPolicy, exposing both through the
 * policy getters. equals, hashCode and toString work over that pair, and equals accepts any
 * SchedulerPolicy whose getters return equal objects.
 */
package x;

import java.util.HashMap;
import java.util.Map;

import app.core.ClockSource;
import app.core.Key;
import app.core.SchedulerPolicy;

/** Scheduler settings: a clock and a value per key. */
public final class SchedulerConfig extends SchedulerPolicy {
  public final ClockSource clock;
  /**
   * The map is stored as given and returned directly by getValues().
   */
  public final HashMap values;

  /**
   * Neither argument is checked here; equals and hashCode dereference both, so both must be
   * non-null.
   */
  public SchedulerConfig(ClockSource clock, HashMap values) {
    this.clock = clock;
    this.values = values;
  }

  @Override
  public final ClockSource getClock() {
    return clock;
  }

  @Override
  public final Map<Key, SchedulerPolicy.Value> getValues() {
    return values;
  }

  @Override
  public final boolean equals(Object o) {
    if (o != this) {
      if (o instanceof SchedulerPolicy) {
        SchedulerPolicy other = (SchedulerPolicy) o;
        // Any SchedulerPolicy with an equal clock and values counts as equal, so clock must not be
        // null.
        if (clock.equals(other.getClock()) && values.equals(other.getValues())) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Multiplication binds tighter than ^, so this is ((clock hash ^ 1000003) * 1000003) ^ values
   * hash in int arithmetic; with both hashes 0 the product overflows to -721379959.
   */
  @Override
  public final int hashCode() {
    // Equal objects of other SchedulerPolicy types hash alike only if they use this same formula.
    return (clock.hashCode() ^ 1000003) * 1000003 ^ values.hashCode();
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
  }
}
