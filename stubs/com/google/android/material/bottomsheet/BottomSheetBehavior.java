// Stand-in for Material's BottomSheetBehavior (Material is an AAR, and its members are renamed in
// the files): the sheet's background drawable, z.
package com.google.android.material.bottomsheet;

import android.view.View;

import app.core.SheetBackgroundDrawable;

public class BottomSheetBehavior<V extends View> {
    public SheetBackgroundDrawable z;
}
