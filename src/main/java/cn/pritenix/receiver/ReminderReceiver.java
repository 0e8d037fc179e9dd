/*
 * Runs when a custom reminder alarm fires, for item ids up to 5. It checks that the alarm's
 * KEY_APP_USER_ID matches the current account, loads the reminder with
 * ReminderStore.findRemindById, re-arms the next alarm by weekRepeat through
 * ReminderAlarmScheduler and posts a notification that opens WelcomeActivity. Alarms for another
 * account, or for a deleted reminder, are cancelled instead. The flow matches the bedtime
 * receiver, but one-shot reminders are also cancelled and announced with an AlarmOne EventBus
 * event.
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
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uices.welcome.WelcomeActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;

public class ReminderReceiver extends BroadcastReceiver {
    /**
     * The notification id is the item id plus 16, so ids 0 to 5 map to 16 to 21, and each item's
     * later notifications replace its earlier one.
     */
    private void showReminderNotification(Context context, String currentAccountId, String partnerAccountId, long itemId, RemindItemEntity remindItemEntity) {
        String tipString =  SydalioHelper.getString(context, R.string.reminder_notify_content);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppUtils.createReminderChannel(nm);

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, AppUtils.REMINDER_CHANNEL_ID);
        notificationCompatBuilder.setAutoCancel(true).setContentTitle( SydalioHelper.getString(context, R.string.reminder_notify_title)).setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(tipString);
        Notification notification = notificationCompatBuilder.build();
        Intent intentLauncher = new Intent("android.intent.action.MAIN");
        intentLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
        intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intentLauncher.setClass(context, WelcomeActivity.class);
        notification.contentIntent = PendingIntent.getActivity(context, 0, intentLauncher, AppUtils.getPendingIntentFlags());
        nm.notify((int) (itemId + 16), notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null ||
            context == null) {
            return;
        }
        final String currentAccountId = AccountPrefs.getAccountId();
        // A missing KEY_ITEM_ID extra defaults to -1, which the range check below rejects without
        // cancelling any alarm.
        long itemId = intent.getLongExtra("KEY_ITEM_ID", -1);
        String partnerAccountId = intent.getStringExtra("KEY_APP_USER_ID");
        // Null becomes an empty string so the account comparison below can call equals without a
        // null check.
        if (partnerAccountId == null) {
            partnerAccountId = "";
        }
        // 自定义提醒
        final long alarmNum = itemId;
        if (alarmNum == -1 || alarmNum > 5) {
            return;
        }
        // The account is checked before any store lookup, so alarms armed for a different account
        // id are cancelled rather than notified.
        if (!partnerAccountId.equals(currentAccountId)) {
            ReminderAlarmScheduler.cancelAlarm(context, ReminderReceiver.class, itemId);
            return;
        }
        RemindItemEntity model = ReminderStore.findRemindById(alarmNum, currentAccountId);
        if (model == null) {
            ReminderAlarmScheduler.cancelAlarm(context, ReminderReceiver.class, itemId);
        } else {
            // Scheduling happens before notifying and before the one-shot check, which may then
            // cancel this same alarm.
            ReminderAlarmScheduler.scheduleByWeekRepeat(context, ReminderReceiver.class, itemId, model.getHour24(), model.getMin(), currentAccountId, model.getWeekRepeat());
            // 仅仅有通知栏提示，不做其他操作
            showReminderNotification(context, currentAccountId, partnerAccountId, itemId, model);

            // A weekRepeat of 128 or less counts as one-shot: the reminder is marked closed, the alarm
            // just re-armed is cancelled, and an AlarmOne event is posted.
            if (model.isOpen() && (model.getWeekRepeat() <= 128)) {//单次的
                ReminderStore.setRemindOpen(itemId, currentAccountId, false);
                ReminderAlarmScheduler.cancelAlarm(context, ReminderReceiver.class, itemId);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.AlarmOne));
            }
        }
    }


}
