/*
 * Recomputes the icon's state from the handler on every focus change. It ignores which view
 * changed and the hasFocus flag, so both views give the same answer.
 */
package app.core;

import android.view.View;

/** Shows the clear-text icon while the edit text or the icon has focus and there is text; hides it otherwise. */
public final class IconFocusListener implements View.OnFocusChangeListener {
    public final ClearTextIconHandler handler;

    public IconFocusListener(ClearTextIconHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        handler.setEndIconActivated(handler.isEditTextFocusedAndNonEmpty());
    }
}
