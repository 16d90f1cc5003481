// Stand-in for OneSignal's IUserStateObserver (OneSignal is not rebuilt): told when the user's ids
// change.
package com.onesignal.user.state;

public interface IUserStateObserver {
    void onUserStateChange(UserState state);
}
