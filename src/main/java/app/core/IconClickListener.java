/*
 * Clears the edit text held by a ClearTextIconHandler when its icon is clicked; kind is stored but
 * not read.
 */
package app.core;

import android.text.Editable;
import android.view.View;

/** The clear-text icon's click (kind 0): empties the edit text. */
public final class IconClickListener implements View.OnClickListener {
    public final int kind;
    public final ClearTextIconHandler handler;

    public IconClickListener(int kind, ClearTextIconHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // A handler without an edit text, or an edit text with no Editable, leaves the click doing
        // nothing.
        Editable text = handler.editText != null ? handler.editText.getText() : null;
        if (text != null) {
            text.clear();
        }
    }
}
