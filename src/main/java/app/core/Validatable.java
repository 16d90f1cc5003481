/*
 * Anything that can report whether its current state is valid.
 */
package app.core;

public interface Validatable {
    boolean isValid();
}
