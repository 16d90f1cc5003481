/*
 * Single-method switch that reports whether event handling is on.
 */
package app.core;

/** Whether event handling is on. */
public interface HandlerConfig {
    boolean isEnabled();
}
