// Stand-in for Material's SideSheetBehavior (Material is an AAR): z is its drag helper, y its state
// (2: settling), x(state) sets the state; d is its posted settle step, a the target state and b
// whether the step is posted.
package com.google.android.material.sidesheet;

import app.core.DragHelper;

public class SideSheetBehavior {
    public DragHelper z;
    public int y;

    public void x(int state) {
        y = state;
    }

    public class d {
        public final SideSheetBehavior this$0 = SideSheetBehavior.this;
        public int a;
        public boolean b;

        /** Posts the step again for target state. */
        public void a(int state) {
            a = state;
            b = true;
        }
    }
}
