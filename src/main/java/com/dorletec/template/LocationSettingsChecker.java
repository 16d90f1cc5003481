/*
 * Holds what the settings check needs: the callback that opens the resolution dialog, the request
 * to resume afterwards, and public, mutable state and task fields. continueRequest is the only
 * behaviour here; it runs request on the caller's thread.
 */
package com.dorletec.template;

import java.util.ArrayList;

import app.core.ChannelEvent;
import app.core.RenderCallback;

/**
 * Checks the device's location settings before a location request: a resolvable failure opens the
 * system dialog through dialogCallback; the request then goes on through continueRequest.
 */
public final class LocationSettingsChecker {
    public enum State { IDLE, DIALOG }

    /** What runs now ("dialog" while the settings dialog is open). */
    public final ArrayList<String> activeTasks = new ArrayList<>();
    public State state = State.IDLE;
    public final RenderCallback<ChannelEvent, Object> dialogCallback;
    public final Runnable request;

    public LocationSettingsChecker(RenderCallback<ChannelEvent, Object> dialogCallback, Runnable request) {
        this.dialogCallback = dialogCallback;
        this.request = request;
    }

    public void continueRequest() {
        request.run();
    }
}
