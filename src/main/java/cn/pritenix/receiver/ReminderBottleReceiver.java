/*
 * Runs when a hydration bottle reminder alarm fires. It validates the item id and account, loads
 * the reminder from ReminderRepository.INSTANCE, re-arms it through ReminderAlarmScheduler and
 * posts a notification that opens WelcomeActivity. Alarms for another account, or for a missing
 * reminder, are cancelled. An enabled reminder whose repeat type is single is then disabled, its
 * alarm cancelled and the change saved. An AlarmBottle event is then posted on the default
 * EventBus.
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
import cn.pritenix.storage.greendao.ReminderEntity;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uices.welcome.WelcomeActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

import app.storage.ReminderRepository;

public class ReminderBottleReceiver extends BroadcastReceiver {
    /**
     * The notification id is the bottle id plus 64, so bottle 2 notifies under id 66, and repeats
     * for the same bottle replace one another.
     */
    private void showBottleNotification(Context context, String currentAccountId, String partnerAccountId, long bottleId, ReminderEntity model) {
        String tipString = SydalioHelper.getString(context,R.string.hydration_reminder_notification_body);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppUtils.createReminderChannel(nm);

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, AppUtils.REMINDER_CHANNEL_ID);
        notificationCompatBuilder.setAutoCancel(true).setContentTitle(SydalioHelper.getString(context,R.string.hydration_reminder_notification_title)).setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(tipString);
        Notification notification = notificationCompatBuilder.build();
        Intent intentLauncher = new Intent("android.intent.action.MAIN");
        intentLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
        intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intentLauncher.setClass(context, WelcomeActivity.class);
        notification.contentIntent = PendingIntent.getActivity(context, 0, intentLauncher, AppUtils.getPendingIntentFlags());
        nm.notify((int) (bottleId + 64), notification);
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
        // 自定义水瓶
        final long bottleId = itemId;
        // Unlike the bedtime and custom reminder receivers, there is no upper bound on the id.
        // Only the -1 default for a missing extra is rejected.
        if (bottleId == -1) {
            return;
        }
        if (!partnerAccountId.equals(currentAccountId)) {
            // A mismatched account cancels through the bottle-specific cancel call rather than the
            // class-based cancelAlarm.
            ReminderAlarmScheduler.cancelBottleReminder(context, itemId);
            return;
        }
        ReminderRepository repository = ReminderRepository.INSTANCE;
        ReminderEntity model = repository.queryByAccountAndId(currentAccountId, bottleId);
        if (model == null) {
            ReminderAlarmScheduler.cancelBottleReminder(context, itemId);
        } else {
            // The alarm is re-armed for the stored hour and minute before notifying, so the next
            // alarm is already in place when the notification is posted.
            ReminderAlarmScheduler.scheduleBottleAlarm(context,model.getHour24(),model.getMinute(),itemId, currentAccountId,true);
            // 仅仅有通知栏提示，不做其他操作
            showBottleNotification(context, currentAccountId, partnerAccountId, bottleId, model);

            // For single reminders, the alarm just re-armed is cancelled and the model is disabled
            // before updateReminder writes it. As a result, the stored state and the alarm agree
            // by the time the event is posted.
            if (model.getEnable()&& model.getRepeat_type().equals("single")) {//单次的
                model.setEnable(false);
                ReminderAlarmScheduler.cancelBottleReminder(context, itemId);
                repository.updateReminder(model);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.AlarmBottle));
            }
        }
    }


}
