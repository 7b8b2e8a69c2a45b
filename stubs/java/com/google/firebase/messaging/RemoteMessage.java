// A plain stand-in for Firebase messaging, which is not served for this support-library build.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * One push message: its data pairs and, when it has one, its notification.
 */
public class RemoteMessage {
    private final Map<String, String> mData;
    private final Notification mNotification;

    /**
     * @param notificationBody the notification's text, or null for a data-only message
     */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        mData = data;
        mNotification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
