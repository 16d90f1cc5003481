// Stand-in for Firebase Cloud Messaging (push delivery is not rebuilt): the app's push token is a
// random one made on first use and kept for the process in its tokenStore, until deleted. store is
// the token store in preferences, rpc its push requests.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import android.content.Context;

import app.core.RpcClient;
import app.core.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final app.core.TokenStore tokenStore = new app.core.TokenStore();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (tokenStore.token == null) {
            // No server is asked, whereas FCM's getToken fetches the token from its backend
            // asynchronously.
            tokenStore.token = "fcm-" + UUID.randomUUID();
        }
        return Tasks.forResult(tokenStore.token);
    }

    public static Store store;
    public Context context;
    public RpcClient rpc;
    /** The app the instance serves (its sender id comes from the app's settings). */
    public Object firebaseApp;

    /** The token store of context, made on first use. */
    public static synchronized Store getStore(Context context) {
        // A context passed after the first call is ignored.
        if (store == null) {
            store = new Store(context);
        }
        return store;
    }

    /** The subtype the app's token is kept under: the default app's is empty. */
    public String getSubtype() {
        return "";
    }
}
