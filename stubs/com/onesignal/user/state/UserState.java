// Stand-in for OneSignal's UserState (OneSignal is not rebuilt): the user's OneSignal and external
// ids.
package com.onesignal.user.state;

public final class UserState {
    public final String onesignalId;
    public final String externalId;

    public UserState(String onesignalId, String externalId) {
        this.onesignalId = onesignalId;
        this.externalId = externalId;
    }
}
