// A plain stand-in for Firebase messaging, which is not served for this support-library build.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's handle on push messaging: it keeps the topics the app subscribes to. No server is
 * reached.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;

    private final Set<String> mTopics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public void subscribeToTopic(String topic) {
        synchronized (mTopics) {
            mTopics.add(topic);
        }
    }
}
