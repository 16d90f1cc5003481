// Stand-in for FCM's RemoteMessage: an arriving message, made from the extras FCM starts the
// messaging service with; getData() is its data (each extra's text).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Every extra is kept, where FCM drops its reserved keys such as from.
            data.put(key, bundle.getString(key));
        }
        return data;
    }
}
