/*
 * Lets an enum supply its own number for encoding, so the number does not depend on declaration
 * order.
 */
package app.core;

/** An enum written by its own number rather than its ordinal. */
public interface NumberedEnum {
    int number();
}
