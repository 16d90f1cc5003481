/*
 * An immutable wrapper for the style name; InAppRenderer compares it with equals, so case and
 * spelling must match exactly.
 */
package com.dorletec.template;

/** How an in-app message shows: "banner" (top of the screen), "modal" (centred card) or another name no native view renders. */
public final class MessageStyle {
    private final String name;

    public MessageStyle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
