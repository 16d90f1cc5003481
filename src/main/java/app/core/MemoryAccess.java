package app.core;

import libcore.io.Memory;

/**
 * Have access to unsafe memory.
 */
public final class MemoryAccess {
  /** The libcore memory class. */
  public static final Class<?> MEMORY_CLASS = Memory.class;
}
