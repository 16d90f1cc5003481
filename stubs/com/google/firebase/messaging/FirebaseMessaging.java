// Stand-in for Firebase Cloud Messaging (push delivery is not rebuilt): the app's push token is a
// random one made on first use and kept for the process in its token store (b), until deleted.
// The other renamed fields are the preferences token store (n), the app's context (d), its push
// requests (e) and its Firebase app (a_3).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import android.content.Context;

import app.core.RpcClient;
import app.core.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final app.core.TokenStore b = new app.core.TokenStore();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (b.token == null) {
            b.token = "fcm-" + UUID.randomUUID();
        }
        return Tasks.forResult(b.token);
    }

    public static a n;
    public Context d;
    public RpcClient e;
    /** The app the instance serves (its sender id comes from the app's settings). */
    public Object a_3;

    /** The token store of context, made on first use. */
    public static synchronized a d(Context context) {
        if (n == null) {
            n = new a(context);
        }
        return n;
    }

    /** The subtype the app's token is kept under: the default app's is empty. */
    public String e() {
        return "";
    }
}
