/*
 * Only holds the Callback through which a shown dialog reports its outcome; the class cannot be
 * instantiated.
 */
package com.dorletec.template;

/** The page's native dialogs. */
public final class DialogBridge {
    private DialogBridge() {
    }

    /** Takes the index of the button pressed, or -1 when the dialog was cancelled. */
    public interface Callback {
        void onResult(int button);
    }
}
