/*
 * Wraps one message view and can detach it from whatever parent holds it. remove checks the parent
 * type first, so calling it on a view that is already detached does nothing.
 */
package com.dorletec.template;

import android.view.View;
import android.view.ViewGroup;

/** An in-app message on screen: its view, laid over the activity's content. */
public final class RenderedMessage {
    public final View view;

    public RenderedMessage(View view) {
        this.view = view;
    }

    /** Takes the message off the screen. */
    public void remove() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
