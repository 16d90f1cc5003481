/*
 * One shared DEFAULT instance stands for the default answer; the class carries no data.
 */
package app.core;

/** A selection result; DEFAULT is the shared one that selectors answer by default. */
public class SelectionResult {
    public static final SelectionResult DEFAULT = new SelectionResult();
}
