/*
 * Runs when a bedtime reminder alarm fires. It checks the alarm's item id and account, looks the
 * reminder up in ReminderStore, re-arms the next alarm through ReminderAlarmScheduler and posts a
 * notification that opens WelcomeActivity. Alarms for another account, or for a reminder that no
 * longer exists, are cancelled instead. An open reminder whose weekRepeat is 128 or less is closed
 * in the store after it fires.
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
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uices.welcome.WelcomeActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;

public class ReminderBedTimeReceiver extends BroadcastReceiver {
    /**
     * The notification text comes only from string resources. The notification id is the item id
     * plus 32, so item 3 notifies under id 35, and a later alarm for the same item replaces the
     * earlier notification instead of stacking.
     */
    private void showBedTimeNotification(Context context, String currentAccountId, String partnerAccountId, long itemId, RemindItemEntity model) {
        String tipString = SydalioHelper.getString(context, R.string.bed_time_to_sleep);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder channel is set up on every call, before the builder references its id.
        AppUtils.createReminderChannel(nm);

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, AppUtils.REMINDER_CHANNEL_ID);
        notificationCompatBuilder.setAutoCancel(true).setContentTitle(SydalioHelper.getString(context,R.string.reminder_notify_title)).setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(tipString);
        Notification notification = notificationCompatBuilder.build();
        Intent intentLauncher = new Intent("android.intent.action.MAIN");
        intentLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
        intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intentLauncher.setClass(context, WelcomeActivity.class);
        notification.contentIntent = PendingIntent.getActivity(context, 0, intentLauncher, AppUtils.getPendingIntentFlags());
        nm.notify((int) (itemId + 32), notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null ||
            context == null) {
            return;
        }
        final String currentAccountId = AccountPrefs.getAccountId();
        long itemId = intent.getLongExtra("KEY_ITEM_ID", -1);
        String partnerAccountId = intent.getStringExtra("KEY_APP_USER_ID");
        if (partnerAccountId == null) {
            partnerAccountId = "";
        }
        // 睡眠定制
        final long alarmNum = itemId;
        // Only item ids up to 5 are handled. A missing KEY_ITEM_ID extra yields the default -1,
        // and the broadcast is then dropped without touching any alarm.
        if (alarmNum == -1 || alarmNum > 5) {
            return;
        }
        // A null KEY_APP_USER_ID extra was turned into an empty string above, so this comparison
        // cannot throw. On a mismatch the alarm is cancelled for this receiver class and item id.
        if (!partnerAccountId.equals(currentAccountId)) {
            ReminderAlarmScheduler.cancelAlarm(context, ReminderBedTimeReceiver.class, itemId);
            return;
        }
        RemindItemEntity model = ReminderStore.getRemindItemByAlarmNum(itemId, currentAccountId);
        if (model == null) {
            ReminderAlarmScheduler.cancelAlarm(context, ReminderBedTimeReceiver.class, itemId);
        } else {
            // The next alarm is scheduled from the stored hour, minute and weekRepeat before the
            // notification is shown.
            ReminderAlarmScheduler.scheduleByWeekRepeat(context, ReminderBedTimeReceiver.class, itemId, model.getHour24(), model.getMin(), currentAccountId, model.getWeekRepeat());
            // 仅仅有通知栏提示，不做其他操作
            showBedTimeNotification(context, currentAccountId, partnerAccountId, itemId, model);

            if (model.isOpen() && (model.getWeekRepeat() <= 128)) {//单次的
                ReminderStore.closeBedTimeAlarm((int) itemId, currentAccountId);
            }
        }
    }


}
