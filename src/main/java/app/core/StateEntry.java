/*
 * Base for entries whose mutable int state is set at construction.
 */
package app.core;

/** An entry holding an int state. */
public abstract class StateEntry {
    public int state;

    public StateEntry(int state) {
        this.state = state;
    }
}
