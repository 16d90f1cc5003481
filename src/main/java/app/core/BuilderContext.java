/*
 * Holds the Notification.Builder so that helpers can add to one notification.
 */
package app.core;

import android.app.Notification;

/** The platform builder of a notification being built. */
public final class BuilderContext {
    public final Notification.Builder builder;

    public BuilderContext(Notification.Builder builder) {
        this.builder = builder;
    }
}
