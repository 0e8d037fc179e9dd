package cn.pritenix.push.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.DebugLog;

import java.util.Map;

import app.events.AnalyticsManager;

/**
 * 谷歌推送通知
 */
public class GGMessagingService extends FirebaseMessagingService {

    private static final String TAG = "GGMessagingService";

    /**
     * Called by FCM whenever the registration token changes. The token is logged in full.
     */
    @Override
    public void onNewToken(String token) {
        DebugLog.logWarn(TAG, "Refreshed token: " + token);
        sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        DebugLog.logWarn(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        // Messages carrying only a notification payload skip this branch and are never dispatched
        // to analytics.
        if (data.size() > 0) {
            DebugLog.logWarn(TAG, "Message data payload: " + remoteMessage.getData());

            handleDataPayload();
            // The whole data map is dispatched, with empty strings for the two middle arguments.
            AnalyticsManager.getInstance().dispatch(getApplicationContext(), "", "", data);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            DebugLog.logWarn(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendTokenToServer(String token) {
    }

    private void handleDataPayload() {
    }
}
