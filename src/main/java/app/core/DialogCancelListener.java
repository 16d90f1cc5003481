/*
 * Sends the fixed choice only on cancel, not on button clicks. A target that is not a
 * DialogCallback throws ClassCastException when the dialog is cancelled.
 */
package app.core;

import android.content.DialogInterface;

/** Reports choice to the target DialogCallback when the cancel (back or tap outside) closes the dialog. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int choice;
    public final Object target;

    public DialogCancelListener(int choice, Object target) {
        this.choice = choice;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((DialogCallback) this.target).onChoice(this.choice);
    }
}
