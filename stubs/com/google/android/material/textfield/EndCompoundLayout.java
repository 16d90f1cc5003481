// Stand-in for Material's EndCompoundLayout, the end layout of a text field (Material is an AAR):
// the end icon and the suffix text, shown through plain framework views.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Material's extends LinearLayout; this is a FrameLayout holding only the end icon.
 */
public class EndCompoundLayout extends FrameLayout {
    public CharSequence suffixText;
    public final ImageButton endIconView;

    public EndCompoundLayout(Context context) {
        super(context);
        endIconView = new ImageButton(context);
        addView(endIconView);
    }

    public boolean isEndIconVisible() {
        return endIconView.getVisibility() == View.VISIBLE;
    }

    public void setEndIconVisible(boolean visible) {
        endIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
