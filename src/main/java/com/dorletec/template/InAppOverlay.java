/*
 * One public static slot shared by the whole process, typed Object so any overlay handle fits.
 */
package com.dorletec.template;

/** The push overlay while it shows (null otherwise); an in-app message waits until it is gone. */
public final class InAppOverlay {
    public static Object active;

    private InAppOverlay() {
    }
}
