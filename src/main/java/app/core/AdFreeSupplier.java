/*
 * get returns the answer as an Object, which callers cast to Boolean.
 */
package app.core;

/** Tells AdManager whether the user has an ad-free purchase or entitlement (a Boolean). */
public interface AdFreeSupplier {
    Object get();
}
