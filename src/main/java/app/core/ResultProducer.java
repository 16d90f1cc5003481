/*
 * produce may throw any checked exception, so callers must handle it.
 */
package app.core;

/** Produces a task's result; it may fail. */
public interface ResultProducer {
    Object produce() throws Exception;
}
