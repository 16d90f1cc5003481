/*
 * Base class that keeps selection listeners in insertion order, ignoring any listener that is
 * already present.
 */
package app.core;

import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.util.LinkedHashSet;

public abstract class SelectionDialogBase<S> extends Owner {

    /**
     * As a LinkedHashSet, adding the same listener twice keeps one entry at its first position.
     */
    public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();

    public void addListener(OnSelectionChangedListener listener) {
        listeners.add(listener);
    }
}
