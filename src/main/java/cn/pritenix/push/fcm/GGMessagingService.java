/*
 * Receives Firebase Cloud Messaging callbacks. When the push token changes, the new token is
 * uploaded together with the stored account id. When a message arrives with a non-empty data map,
 * the service shows a local notification from its title and body entries and passes the same map
 * to analytics. A notification payload is only logged here. Tapping the notification launches
 * WelcomeActivity.
 */
package cn.pritenix.push.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uices.welcome.WelcomeActivity;
import push.PushManager;

import java.util.Map;

import app.events.AnalyticsManager;

/**
 * 谷歌推送通知
 */
public class GGMessagingService extends FirebaseMessagingService {

    private static final String TAG = "GGMessagingService";

    @Override
    public void onNewToken(String token) {
        // The full token is written to the log.
        DebugLog.logWarn(TAG, "Refreshed token: " + token);
        sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        DebugLog.logWarn(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        // A message carrying only a notification payload skips this branch, so this code neither
        // shows it nor reports it to analytics.
        if (data.size() > 0) {
            DebugLog.logWarn(TAG, "Message data payload: " + remoteMessage.getData());

            handleDataPayload(data);
            // Runs after the notification is posted, with the application context and two empty
            // strings. Only the data map carries information here.
            AnalyticsManager.getInstance().dispatch(getApplicationContext(), "", "", data);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            DebugLog.logWarn(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendTokenToServer(String token) {
        // A new PushManager is made on each token refresh, and the token is paired with whatever
        // account id is stored at that moment.
        new PushManager(this).uploadToken(AccountPrefs.getAccountId(), token);
    }

    /**
     * Shows the message's title and body on the push channel; a tap opens the app.
     */
    private void handleDataPayload(Map<String, String> data) {
        // The notification below targets PUSH_CHANNEL_ID, so the channel is set up before anything
        // is posted.
        AppUtils.createPushChannel(this);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because the activity is started from a service rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setClass(this, WelcomeActivity.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, AppUtils.PUSH_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, AppUtils.getPendingIntentFlags()));
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The current time in milliseconds, cut to an int, serves as the id. Two messages a
        // millisecond or more apart get different ids and appear as separate notifications instead
        // of replacing each other. The cast keeps only the low 32 bits, so the id may be negative.
        nm.notify((int) System.currentTimeMillis(), builder.build());
    }
}
