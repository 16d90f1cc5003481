/*
 * One method, called with the choice that ended the dialog.
 */
package app.core;

/** Told which choice closed a dialog. */
public interface DialogCallback {
    void onChoice(int choice);
}
