/*
 * A TaskTarget that also takes timer callbacks, each carrying the delay that elapsed.
 */
package app.core;

/** A component with a timer: onTimer is called with the delay that elapsed. */
public interface TimedComponent extends TaskTarget {
    void onTimer(long delay);
}
