/*
 * Handles the hydration goal alarm, which is recognised only by item id 257; any other id is
 * ignored. If the KEY_APP_USER_ID extra does not match the current account, the alarm is cancelled
 * for this receiver class. Otherwise the common reminder is cancelled through
 * ReminderAlarmScheduler and a notification opening WelcomeActivity is posted. Nothing in this
 * receiver reschedules the alarm.
 */
package cn.pritenix.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uices.welcome.WelcomeActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

public class ReminderCommonReceiver extends BroadcastReceiver {
    /**
     * The item id itself is used as the notification id, so the goal notification always lands
     * under 257 and replaces any earlier goal notification.
     */
    private void showHydrationGoalNotification(Context context, long hydrationId) {
        String tipString =  SydalioHelper.getString(context, R.string.hydration_goal_top_info_body);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppUtils.createReminderChannel(nm);

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, AppUtils.REMINDER_CHANNEL_ID);
        notificationCompatBuilder.setAutoCancel(true).setContentTitle( SydalioHelper.getString(context, R.string.hydration_top_info_title)).setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(tipString);
        Notification notification = notificationCompatBuilder.build();
        Intent intentLauncher = new Intent("android.intent.action.MAIN");
        intentLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
        intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intentLauncher.setClass(context, WelcomeActivity.class);
        notification.contentIntent = PendingIntent.getActivity(context, 0, intentLauncher, AppUtils.getPendingIntentFlags());
        nm.notify((int) (hydrationId), notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null ||
            context == null) {
            return;
        }
        final String currentAccountId = AccountPrefs.getAccountId();
        // A missing KEY_ITEM_ID extra defaults to -1, which fails the 257 check, so the broadcast
        // does nothing.
        long itemId = intent.getLongExtra("KEY_ITEM_ID", -1);
        String partnerAccountId = intent.getStringExtra("KEY_APP_USER_ID");
        if (partnerAccountId == null) {
            partnerAccountId = "";
        }
        // 饮水目标
        if (itemId == 257L) {
            // Two different cancel calls are used here. A foreign account cancels by receiver
            // class and item id, while the normal path cancels the common reminder before
            // notifying.
            if (!partnerAccountId.equals(currentAccountId)) {
                ReminderAlarmScheduler.cancelAlarm(context, ReminderCommonReceiver.class, itemId);
                return;
            }
            ReminderAlarmScheduler.cancelCommonReminder(context);
            // 仅仅有通知栏提示，不做其他操作
            showHydrationGoalNotification(context, itemId);
        }


    }
}
