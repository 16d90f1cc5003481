package app.core;

import java.util.Comparator;
import java.util.Objects;

/**
 * Uses the nested {@code $UnsafeComparator} enum when it can be loaded, else
 * {@link SafeComparator#INSTANCE}.
 */
public final class ComparatorHolder {

  public static final Comparator COMPARATOR;

  static {
    String className = ComparatorHolder.class.getName().concat("$UnsafeComparator");
    Comparator comparator;
    // Any failure falls back to SafeComparator: a missing class, a class that is not an enum, or
    // an enum without constants.
    try {
      Object[] enumConstants = Class.forName(className).getEnumConstants();
      Objects.requireNonNull(enumConstants);
      comparator = (Comparator) enumConstants[0];
    } catch (Throwable t) {
      comparator = SafeComparator.INSTANCE;
    }
    COMPARATOR = comparator;
  }
}
