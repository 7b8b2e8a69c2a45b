// A plain stand-in for Firebase messaging, which is not served for this support-library build.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the push host calls: the app's push service overrides onNewToken and
 * onMessageReceived. Whoever plays the host (a test, say) starts the service and calls them.
 */
public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
