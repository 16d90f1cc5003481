/*
 * One method that returns its value typed only as Object.
 */
package app.core;

/** Supplies a value. */
public interface Supplier {
    Object get();
}
