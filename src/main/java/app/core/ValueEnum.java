/*
 * Implementors return the number that their constant stands for.
 */
package app.core;

/** An enum with a number value. */
public interface ValueEnum {
    int getValue();
}
