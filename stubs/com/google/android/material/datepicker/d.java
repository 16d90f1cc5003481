// Stand-in for Material's date picker (Material is an AAR, and its classes are renamed in the
// files): a, the listener told of a changed selection.
package com.google.android.material.datepicker;

import app.core.SelectionListener;

public class d {
    public abstract static class a<S> extends SelectionListener<S> {
    }
}
