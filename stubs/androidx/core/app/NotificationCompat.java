// Stand-in for androidx.core.app.NotificationCompat (AndroidX Core, an AAR): the builder, action and
// big-text style the app calls, handed on to the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class NotificationCompat {
    public static final String CATEGORY_ALARM = Notification.CATEGORY_ALARM;
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;

    private NotificationCompat() {
    }

    public static final class Action {
        final Notification.Action action;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            // The icon argument is ignored here, so the action gets no icon, unlike AndroidX,
            // which builds the action with it.
            action = new Notification.Action.Builder(null, title, intent).build();
        }
    }

    public static final class BigTextStyle {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }

    public static final class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }

        public Builder setCategory(String category) { builder.setCategory(category); return this; }

        public Builder setPriority(int priority) { builder.setPriority(priority); return this; }

        public Builder setVisibility(int visibility) { builder.setVisibility(visibility); return this; }

        public Builder setOngoing(boolean ongoing) { builder.setOngoing(ongoing); return this; }

        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }

        public Builder setDeleteIntent(PendingIntent intent) { builder.setDeleteIntent(intent); return this; }

        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            builder.setFullScreenIntent(intent, highPriority);
            return this;
        }

        public Builder setStyle(BigTextStyle style) { builder.setStyle(style.style); return this; }

        public Builder addAction(Action action) { builder.addAction(action.action); return this; }

        /** No sound or vibration: on Android 8+ through the group alert behaviour, else no defaults. */
        public Builder setSilent(boolean silent) {
            // Only true changes anything here: false does not undo an earlier silencing, while
            // AndroidX keeps a flag that false clears before build.
            if (silent) {
                builder.setSound(null).setVibrate(null).setGroup("silent")
                        .setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            }
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
