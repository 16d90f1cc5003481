// Stand-in for Material's MaterialButton (Material is an AAR): redraw is the posted step that
// redraws the button once its state changed.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

/**
 * This extends the framework Button; Material's extends AppCompatButton.
 */
public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public static void redraw(MaterialButton button) {
        button.refreshDrawableState();
        button.invalidate();
    }
}
