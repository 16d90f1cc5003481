// Stand-in for OneSignal's UserState (OneSignal is not rebuilt): the user's state an observer is
// told of; nothing here reads its ids, so none are kept.
package com.onesignal.user.state;

public final class UserState {
}
