/*
 * Thin wrappers over the platform MediaStyle calls: create a style, fill in its compact-view
 * actions and media session, then attach it to a builder.
 */
package app.core;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

/** Platform notification style calls. */
public final class NotificationApi {
    private NotificationApi() {
    }

    public static Notification.MediaStyle createStyle() {
        return new Notification.MediaStyle();
    }

    /** style showing the actions at indices in its compact view, tied to the session of token; a null leaves that part as it is. */
    public static Notification.MediaStyle applyMediaStyle(Notification.MediaStyle style, int[] indices, MediaSessionCompat.Token token) {
        if (indices != null) {
            // The indices point into the actions already added to the notification builder, in the
            // order they were added.
            style.setShowActionsInCompactView(indices);
        }
        if (token != null) {
            // getToken returns the platform MediaSession.Token typed as Object, so it has to be
            // cast.
            style.setMediaSession((MediaSession.Token) token.getToken());
        }
        return style;
    }

    public static void setStyle(Notification.Builder builder, Notification.Style style) {
        builder.setStyle(style);
    }
}
