/*
 * One method; an implementation must accept null as well as an event.
 */
package app.core;

/** Sends an event on (null: a plain wake-up with no event). */
public interface Dispatcher {
    void dispatch(Object event);
}
