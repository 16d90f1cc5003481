package app.core;

/**
 * An implementation of {@link NanoClock} that wraps {@link System#nanoTime}.
 */
public final class SystemNanoClock extends NanoClock {
  @Override
  public final long now() {
    // Only differences between readings are meaningful; the origin is arbitrary.
    return System.nanoTime();
  }
}
