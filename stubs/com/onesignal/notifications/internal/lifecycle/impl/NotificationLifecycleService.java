// Stand-in for OneSignal's NotificationLifecycleService (OneSignal is not rebuilt):
// notifyNotificationReceived hands a received notification to the service extension.
package com.onesignal.notifications.internal.lifecycle.impl;

import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import kotlin.Unit;

public final class NotificationLifecycleService {
    public static Unit notifyNotificationReceived(INotificationReceivedEvent event, INotificationServiceExtension extension) {
        extension.onNotificationReceived(event);
        return Unit.INSTANCE;
    }
}
