/*
 * Runs when a weekly workout reminder alarm fires. It rejects a missing item id, cancels alarms
 * whose KEY_APP_USER_ID differs from the current account, and looks the workout up with
 * ReminderStore.findWeekWorkoutById. A found workout is re-armed for its weekday, hour and minute,
 * a notification opening WelcomeActivity is posted, and a BottleWeekWorkout event goes out on the
 * default EventBus. A missing workout has its alarm cancelled. There is no one-shot branch, so
 * every found workout is rescheduled.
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
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uices.welcome.WelcomeActivity;
import cn.pritenix.uinew.main.home.data.model.WeekWorkoutModel;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;

public class ReminderWorkoutReceiver extends BroadcastReceiver {
    /**
     * The notification id is the item id plus 48, so workout 7 notifies under id 55, and the text
     * comes from string resources alone.
     */
    private void showWorkoutNotification(Context context, String currentAccountId, long itemId, WeekWorkoutModel remindWorkout) {
        String tipString = SydalioHelper.getString(context,R.string.liz_workout_local_notif_body_now);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppUtils.createReminderChannel(nm);
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, AppUtils.REMINDER_CHANNEL_ID);
        notificationCompatBuilder.setAutoCancel(true).setContentTitle(SydalioHelper.getString(context,R.string.liz_workout_local_notif_title_now)).setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(tipString);
        Notification notification = notificationCompatBuilder.build();
        Intent intentLauncher = new Intent("android.intent.action.MAIN");
        intentLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
        intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intentLauncher.setClass(context, WelcomeActivity.class);
        notification.contentIntent = PendingIntent.getActivity(context, 0, intentLauncher, AppUtils.getPendingIntentFlags());
        nm.notify((int) (itemId + 48), notification);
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

        // 每星期几特定小时的运动
        final long workoutNum = itemId;
        // Only the -1 default for a missing extra is rejected; workout ids have no upper bound
        // here.
        if (workoutNum == -1) {
            return;
        }
        // A null extra was turned into an empty string above, so this comparison cannot throw.
        if (!partnerAccountId.equals(currentAccountId)) {
            ReminderAlarmScheduler.cancelAlarm(context, ReminderWorkoutReceiver.class, itemId);
            return;
        }
        WeekWorkoutModel model = ReminderStore.findWeekWorkoutById(currentAccountId, workoutNum);
        if (model == null) {
            ReminderAlarmScheduler.cancelAlarm(context, ReminderWorkoutReceiver.class, itemId);
        } else {
            // Reschedules from the model's weekday, hour, minute and its own id, with no account
            // id argument.
            ReminderAlarmScheduler.scheduleWorkoutAlarm(context, model.getWeek(), model.getHour24(), model.getMin(), model.getId());
            // 仅仅有通知栏提示，不做其他操作
            showWorkoutNotification(context, currentAccountId, itemId, model);
            // Posted after the notification for every fired workout that was found, whether or not
            // anything in it changed.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleWeekWorkout));
        }
    }


}
