// Stand-in for OneSignal's SubscriptionManager (OneSignal is not rebuilt):
// notifyPushSubscriptionChange tells one observer of a changed push subscription.
package com.onesignal.user.internal.subscriptions.impl;

import com.onesignal.user.subscriptions.IPushSubscriptionObserver;
import com.onesignal.user.subscriptions.ISubscription;

import kotlin.Unit;

public final class SubscriptionManager {
    public static Unit notifyPushSubscriptionChange(ISubscription subscription, IPushSubscriptionObserver observer) {
        observer.onPushSubscriptionChange(subscription);
        return Unit.INSTANCE;
    }
}
