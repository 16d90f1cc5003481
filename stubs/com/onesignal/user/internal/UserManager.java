// Stand-in for OneSignal's UserManager (OneSignal is not rebuilt): notifyUserStateChange tells one
// observer of the changed user state.
package com.onesignal.user.internal;

import com.onesignal.user.state.IUserStateObserver;
import com.onesignal.user.state.UserState;

import kotlin.Unit;

public final class UserManager {
    public static Unit notifyUserStateChange(UserState state, IUserStateObserver observer) {
        observer.onUserStateChange(state);
        return Unit.INSTANCE;
    }
}
