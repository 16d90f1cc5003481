// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (FCM is an AAR; push delivery is
// not rebuilt): the service FCM starts for each arriving message (action
// com.google.firebase.MESSAGING_EVENT, the message's data as the intent's extras). As FCM's does, it
// hands the message to onMessageReceived off the main thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public abstract void onMessageReceived(RemoteMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new thread per message means messages may overlap; FCM handles them one at a time.
        new Thread(() -> {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
            stopSelf(startId);
        }, "fcm-message").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
