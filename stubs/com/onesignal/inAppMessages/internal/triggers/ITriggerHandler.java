// Stand-in for OneSignal's ITriggerHandler (in-app message triggers; OneSignal is not rebuilt):
// told when a trigger's condition may have changed.
package com.onesignal.inAppMessages.internal.triggers;

public interface ITriggerHandler {
    void onTriggerConditionChanged(String triggerId);
}
