/*
 * Abstract base for one end-icon mode. Subclasses supply the icon's drawable and description
 * resources and its click and focus listeners. They also supply hooks for setup, teardown,
 * animators, an attached EditText and suffix visibility. The constructor caches the layout's
 * endIconView, so subclasses reach the icon directly.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.EndCompoundLayout;

/** The behaviour of a text field's end icon in one mode; the field's end layout drives it. */
public abstract class EndIconHandler {
    public final EndCompoundLayout hostLayout;
    public final EndCompoundLayout endLayout;
    public final View endIconView;

    public EndIconHandler(EndCompoundLayout endLayout) {
        // hostLayout and endLayout are set to the same object, so either field reaches the same
        // layout.
        this.hostLayout = endLayout;
        this.endLayout = endLayout;
        this.endIconView = endLayout.endIconView;
    }

    public abstract void setUp();

    public abstract int getIconContentDescriptionResId();

    public abstract int getIconDrawableResId();

    public abstract View.OnFocusChangeListener getEditTextFocusListener();

    public abstract View.OnClickListener getIconClickListener();

    public abstract View.OnFocusChangeListener getIconFocusListener();

    public abstract void onEditTextAttached(EditText editText);

    public abstract void onSuffixVisibilityChanged(boolean isEndIconChecked);

    public abstract void initAnimators();

    public abstract void tearDown();
}
