/*
 * One object can serve both a dialog button and a view. The dialog path sends choice to a
 * DialogCallback target, and the view path dismisses a Dialog target.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Reports choice to the target DialogCallback when a button closes the dialog. As a view's
 * listener, choice 3 closes the target Dialog (the What's New card's button).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final int choice;
    public final Object target;

    public DialogClickListener(int choice, Object target) {
        this.choice = choice;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((DialogCallback) this.target).onChoice(this.choice);
    }

    @Override
    public final void onClick(View view) {
        // Any other choice throws, so a view listener must be built with choice 3 and a Dialog
        // target.
        if (this.choice != 3) {
            throw new IllegalArgumentException("no view click of choice " + this.choice);
        }
        ((Dialog) this.target).dismiss();
    }
}
