// Stand-in for Material's date picker listener (Material is an AAR): told of a changed selection.
package com.google.android.material.datepicker;

import app.core.SelectionListener;

public abstract class OnSelectionChangedListener<S> extends SelectionListener<S> {
}
