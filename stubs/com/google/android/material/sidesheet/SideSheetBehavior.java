// Stand-in for Material's SideSheetBehavior (Material is an AAR): viewDragHelper is its drag helper,
// state its state (2: settling), setStateInternal(state) sets the state; StateSettlingTracker is its
// posted settle step, targetState the target state and isContinueSettlingRunnablePosted whether the
// step is posted.
package com.google.android.material.sidesheet;

import app.core.DragHelper;

public class SideSheetBehavior {
    public DragHelper viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
        this.state = state;
    }

    public class StateSettlingTracker {
        public final SideSheetBehavior this$0 = SideSheetBehavior.this;
        public int targetState;
        public boolean isContinueSettlingRunnablePosted;

        /** Posts the step again for target state. */
        public void continueSettlingToState(int state) {
            // This only records the step, while Material's also posts it to the sheet's view
            // unless it is already posted.
            targetState = state;
            isContinueSettlingRunnablePosted = true;
        }
    }
}
