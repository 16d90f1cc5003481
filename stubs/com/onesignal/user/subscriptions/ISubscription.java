// Stand-in for OneSignal's ISubscription (OneSignal is not rebuilt): one push subscription.
package com.onesignal.user.subscriptions;

public interface ISubscription {
    String getId();
}
