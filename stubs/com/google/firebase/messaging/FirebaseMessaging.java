// Stand-in for Firebase Cloud Messaging (push delivery is not rebuilt): the app's push token is a
// random one made on first use and kept for the process in its token store (b), until deleted.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /** The store of the shared instance's registration. */
    public static final a n = new a();
    public final app.core.TokenStore b = new app.core.TokenStore();
    /** The app the instance serves (its sender id comes from the app's settings). */
    public Object a_3;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (b.token == null) {
            b.token = "fcm-" + UUID.randomUUID();
        }
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(b.token);
        return source.getTask();
    }
}
