/*
 * Relays Firebase push events to the rest of the app. A new token is saved under "regId" in the
 * private "ah_firebase" preferences, and it is then sent on as a local "registrationComplete"
 * broadcast. Each incoming message is sent on as a local "pushNotification" broadcast, so only
 * receivers registered in this process get them.
 */
package torraren.jalnasamparkapp.background_service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's push service: keeps the new token in the "ah_firebase" preferences and hands tokens and
 * messages to MainActivity as local broadcasts.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A notification payload's body comes first; without one, the text is read from the data
        // key "message", which is null if that key is absent.
        String message = remoteMessage.getNotification() != null
                ? remoteMessage.getNotification().getBody()
                : remoteMessage.getData().get("message");
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
