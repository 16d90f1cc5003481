// Stand-in for a lambda of OneSignal's DynamicTriggerController (OneSignal is not rebuilt):
// notifyTriggerConditionChanged tells a trigger handler that the trigger's condition changed.
package com.onesignal.inAppMessages.internal.triggers.impl;

import com.onesignal.inAppMessages.internal.triggers.ITriggerHandler;

import kotlin.Unit;

public final class DynamicTriggerController$dynamicTriggerShouldFire$1$2 {
    public static Unit notifyTriggerConditionChanged(String triggerId, ITriggerHandler handler) {
        handler.onTriggerConditionChanged(triggerId);
        return Unit.INSTANCE;
    }
}
