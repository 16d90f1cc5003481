/*
 * Keeps one Status and draws it into a TextView only when refresh is called, so changing status
 * alone changes nothing on screen. IDLE is the only value, so refresh writes "IDLE" and sets the
 * label GONE, where it takes no space.
 */
package com.dorletec.template;

import android.view.View;

/** Shows a status in a label, which is hidden while the status is idle; refresh draws the status. */
public final class StatusController {
    public enum Status { IDLE }

    public final android.widget.TextView label;
    public Status status = Status.IDLE;

    public StatusController(android.widget.TextView label) {
        this.label = label;
    }

    public void refresh() {
        label.setText(status.name());
        label.setVisibility(status == Status.IDLE ? View.GONE : View.VISIBLE);
    }
}
