/*
 * Marker interface extending Listener with no members of its own.
 */
package app.core;

public interface CustomListener extends Listener {
}
