// Stand-in for Material's BottomAppBar (Material is an AAR; the members are renamed in the files):
// a framework Toolbar that holds its running menu and FAB animators (m0, n0) and its default FAB
// alignment animation duration (w0).
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.widget.Toolbar;

public class BottomAppBar extends Toolbar {
    public static int w0 = 300;
    public Animator m0;
    public Animator n0;

    public BottomAppBar(Context context) {
        super(context);
    }
}
