// Stand-in for OneSignal's INotificationReceivedEvent (OneSignal is not rebuilt): a received push
// notification, which a service extension may keep from being shown.
package com.onesignal.notifications;

public interface INotificationReceivedEvent {
    /**
     * OneSignal's event also carries the notification.
     */
    void preventDefault();
}
