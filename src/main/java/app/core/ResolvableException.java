/*
 * Carries a status whose PendingIntent can start the resolving UI; the message is always the same,
 * so callers must inspect status.
 */
package app.core;

import android.app.PendingIntent;

/** A failure the user can resolve, through the status's resolution (a system dialog). */
public class ResolvableException extends Exception {
    public final ResolutionStatus status;

    public ResolvableException(ResolutionStatus status) {
        super("resolution required");
        this.status = status;
    }

    /** The failed status and the intent that resolves it. */
    public static final class ResolutionStatus {
        public final PendingIntent resolution;

        public ResolutionStatus(PendingIntent resolution) {
            this.resolution = resolution;
        }
    }
}
