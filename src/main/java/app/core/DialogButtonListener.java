/*
 * Carries a fixed choice and a target. Any button click, whatever its which, sends that same
 * choice, and a target that is not a DialogCallback throws ClassCastException.
 */
package app.core;

import android.content.DialogInterface;

/** Reports choice to the target DialogCallback when a button closes the dialog. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final Object target;

    public DialogButtonListener(int choice, Object target) {
        this.choice = choice;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((DialogCallback) this.target).onChoice(this.choice);
    }
}
