/*
 * Holds a dialog's title, message and button labels for DialogPresenter; the list is kept as
 * passed in.
 */
package com.dorletec.template;

import java.util.List;

/** A native dialog the page asked for: its title, message and button labels. */
public final class DialogRequest {
    public final String title;
    public final String message;
    public final List<String> buttons;

    public DialogRequest(String title, String message, List<String> buttons) {
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }
}
