/*
 * Forwards push messages and token refreshes from the messaging service to native code. Each
 * received message is rebuilt as one JSON object with an optional "data" object and an optional
 * "notification" object, then passed as a string to the native OnMessageReceived. New tokens go to
 * native code unchanged.
 */
package com.torverel.ivorysdk.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torverel.ivorysdk.core.Ivory_Java;

import org.json.JSONException;
import org.json.JSONObject;

public class IvoryFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        JSONObject messageJson = new JSONObject();
        // The "data" key is added only when the payload map has entries.
        if (remoteMessage.getData().size() > 0) {
            try
             {
                JSONObject dataJson = new JSONObject(remoteMessage.getData());
                messageJson.put("data", dataJson);
            }
             catch (JSONException e)
             {
                // If conversion fails, the error is logged and the message is still sent without
                // this key.
                e.printStackTrace();
                Ivory_Java.AnalyticsHelper.LogException(e);
            }
        }
        if (remoteMessage.getNotification() != null)
        {
            RemoteMessage.Notification nativeNotification = remoteMessage.getNotification();
            try
             {
                JSONObject notificationJson = new JSONObject();
                notificationJson.put("title", nativeNotification.getTitle());
                notificationJson.put("body", nativeNotification.getBody());
                notificationJson.put("icon", nativeNotification.getIcon());
                notificationJson.put("sound", nativeNotification.getSound());
                notificationJson.put("notification_count", nativeNotification.getNotificationCount());
                notificationJson.put("click_action", nativeNotification.getClickAction());
                messageJson.put("notification", notificationJson);
            }
             catch (JSONException e)
             {
                e.printStackTrace();
                Ivory_Java.AnalyticsHelper.LogException(e);
            }
        }
        // This always runs, so a message with neither part sends "{}".
        OnMessageReceived(messageJson.toString());
    }

    @Override
    public void onNewToken(String s) {
        OnNewTokenNative(s);
    }

    /**
     * These native methods are bound through JNI, so they throw UnsatisfiedLinkError if no loaded
     * library provides them.
     */
    private native void OnMessageReceived(String content);
    private native void OnNewTokenNative(String firebaseToken);
}
