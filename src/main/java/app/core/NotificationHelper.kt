/*
 * Keeps a RequestContext and the NotificationManager fetched from it at construction.
 */
package app.core

import android.app.NotificationManager
import android.content.Context

class NotificationHelper(context: RequestContext) {
  @JvmField val context = context
  @JvmField val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

}
