/*
 * Single-method sink that receives one untyped value per dispatch call.
 */
package app.core;

/** A callback that takes one value. */
public interface Callback {
    void dispatch(Object value);
}
