// Stand-in for Material's BottomAppBar (Material is an AAR): a framework Toolbar that holds its
// running menu and FAB alignment mode animators.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.widget.Toolbar;

/**
 * This extends the framework Toolbar; Material's extends the AndroidX one.
 */
public class BottomAppBar extends Toolbar {
    public Animator menuAnimator;
    public Animator modeAnimator;

    public BottomAppBar(Context context) {
        super(context);
    }
}
