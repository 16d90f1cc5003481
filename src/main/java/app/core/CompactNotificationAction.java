package app.core;

import android.app.Notification;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Sets a media style carrying the compact-view action indices and the session token. From API 34
 * the base style first goes through {@link MediaStyleApi#createActionStyle} with empty arguments.
 */
public final class CompactNotificationAction extends NotificationAction {
  public int[] compactViewIndices;
  public MediaSessionCompat.Token mediaSessionToken;

  @Override
  public final void apply(BuilderContext builderContext) {
    Notification.Builder builder = builderContext.builder;
    // On API 34 and up, the base style is first passed through createActionStyle with null, zero
    // and false before the media style is applied.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      NotificationApi.setStyle(builder,
          NotificationApi.applyMediaStyle(
              MediaStyleApi.createActionStyle(NotificationApi.createStyle(), null, 0, null, Boolean.FALSE),
              compactViewIndices, mediaSessionToken));
      // Returning here sets the style once per apply.
      return;
    }
    NotificationApi.setStyle(builder,
        NotificationApi.applyMediaStyle(NotificationApi.createStyle(), compactViewIndices, mediaSessionToken));
  }
}
