/*
 * Three priority constants whose declaration order gives the ordinals 0, 1 and 2 to DEFAULT,
 * VERY_LOW and HIGHEST.
 */
package app.core;

/** The priority an event is scheduled under. */
public enum Key {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
