// Stand-in for Material's BottomSheetBehavior (Material is an AAR): the sheet's background drawable,
// materialShapeDrawable.
package com.google.android.material.bottomsheet;

import android.view.View;

import app.core.SheetBackgroundDrawable;

/**
 * Material's extends CoordinatorLayout.Behavior; this extends nothing.
 */
public class BottomSheetBehavior<V extends View> {
    public SheetBackgroundDrawable materialShapeDrawable;
}
