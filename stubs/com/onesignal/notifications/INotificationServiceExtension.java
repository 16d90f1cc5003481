// Stand-in for OneSignal's INotificationServiceExtension (OneSignal is not rebuilt): the app's hook
// that sees each received notification first.
package com.onesignal.notifications;

public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}
