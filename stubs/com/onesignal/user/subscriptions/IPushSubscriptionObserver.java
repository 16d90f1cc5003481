// Stand-in for OneSignal's IPushSubscriptionObserver (OneSignal is not rebuilt): told when the push
// subscription changes.
package com.onesignal.user.subscriptions;

public interface IPushSubscriptionObserver {
    /**
     * OneSignal's takes a PushSubscriptionChangedState instead.
     */
    void onPushSubscriptionChange(ISubscription subscription);
}
