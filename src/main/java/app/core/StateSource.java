/*
 * One public listener slot; setting it replaces any earlier listener.
 */
package app.core;

/** Something whose state changes are told to one listener. */
public class StateSource {
    public Listener listener;

    public interface Listener {
        void onStateChanged(StateSource source, StateValue value);
    }
}
