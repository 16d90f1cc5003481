/*
 * Declares get, which returns the consent answer typed as Object.
 */
package app.core;

/** Tells AdManager whether ads may be requested under the user's consent (a Boolean). */
public interface ConsentSupplier {
    Object get();
}
