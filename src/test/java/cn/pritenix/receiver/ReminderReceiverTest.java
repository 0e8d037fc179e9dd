/*
 * Calls the reminder receivers directly with alarm intents carrying an item id and an account id.
 * Each test then checks what the receiver leaves behind: the next exact alarm in Robolectric's
 * AlarmManager shadow, the stored reminder's on/off state, and any posted notification. Repeating
 * bottle and workout reminders re-arm a day or a week after the minute that fired. One-shot ones
 * are switched off and not re-armed, and an alarm for an account other than the signed-in one
 * posts nothing. Each test allows exact alarms and sets the account, and tearDown resets both.
 */
package cn.pritenix.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;
import app.storage.ReminderRepository;
import cn.pritenix.storage.greendao.ReminderEntity;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;
import cn.pritenix.uinew.main.home.data.model.WeekWorkoutModel;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {

    /**
     * The id is stored as a long even when the caller passes an int such as 7, so the receivers'
     * long lookup sees it.
     */
    private static Intent alarm(long slot, String account) {
        return new Intent().putExtra("KEY_ITEM_ID", slot).putExtra("KEY_APP_USER_ID", account);
    }

    @After
    public void tearDown() {
        // The shadow's exact-alarm allowance and the stored account would otherwise carry over
        // into the next test.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AccountPrefs.setAccountId("");
    }

    @Test
    public void firedBottleAndWorkoutRemindersReArmForTheirNextTime() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Exact alarms are permitted so that a receiver's re-arm shows up as the next scheduled
        // alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AccountPrefs.setAccountId("acc1");
        // Each fires at the minute just gone, as an alarm does.
        Calendar fired = Calendar.getInstance();
        // One minute back with seconds and milliseconds zeroed: a test run at 14:05:37 gives
        // 14:04:00.000, so the expected trigger times compare exactly in milliseconds.
        fired.add(Calendar.MINUTE, -1);
        fired.set(Calendar.SECOND, 0);
        fired.set(Calendar.MILLISECOND, 0);
        int hour = fired.get(Calendar.HOUR_OF_DAY);
        int min = fired.get(Calendar.MINUTE);

        // A daily bottle reminder, id 7, for acc1 at the minute that just fired.
        ReminderRepository.INSTANCE.insertReminder(
                new ReminderEntity(7L, hour, min, true, "bottle", "acc1", "dev", "", "daily"));
        new ReminderBottleReceiver().onReceive(context, alarm(7, "acc1"));
        Calendar tomorrow = (Calendar) fired.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Daily repeat: the next trigger is the same minute one day later.
        assertEquals(tomorrow.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());

        WeekWorkoutModel workout = new WeekWorkoutModel();
        workout.setId(3L);
        // Today's weekday, so the workout's own slot is the one that just passed and the next is
        // seven days on.
        workout.setWeek(fired.get(Calendar.DAY_OF_WEEK));
        workout.setHour24(hour);
        workout.setMin(min);
        workout.setOpen(true);
        ReminderStore.saveWeekWorkouts(Collections.singletonList(workout), "acc1");
        new ReminderWorkoutReceiver().onReceive(context, alarm(3, "acc1"));
        Calendar nextWeek = (Calendar) fired.clone();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        // Weekly repeat: the same minute a week later.
        assertEquals(nextWeek.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void firedOneShotBottleReminderIsSwitchedOffAndNotReArmed() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AccountPrefs.setAccountId("acc1");
        // Same store as above, but repeat "single" at 9:00.
        ReminderRepository.INSTANCE.insertReminder(
                new ReminderEntity(8L, 9, 0, true, "bottle", "acc1", "dev", "", "single"));

        new ReminderBottleReceiver().onReceive(context, alarm(8, "acc1"));

        // Firing the one-shot reminder turns it off in storage.
        assertFalse(ReminderRepository.INSTANCE.queryByAccountAndId("acc1", 8L).getEnable());
        // With the reminder off, nothing was scheduled.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void oneShotReminderNotifiesOnceForItsOwnAccountOnly() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AccountPrefs.setAccountId("acc1");
        RemindItemEntity item = new RemindItemEntity();
        item.setId(2L);
        item.setHour24(8);
        item.setMin(30);
        item.setOpen(true);
        // Week repeat 0 is the one-shot case this test covers.
        item.setWeekRepeat(0);
        ReminderStore.saveRemindItems(Collections.singletonList(item), "acc1");

        // The alarm names an account other than the signed-in acc1, so notification 18 must not
        // appear.
        new ReminderReceiver().onReceive(context, alarm(2, "someone-else"));
        assertNull(shadowOf(nm).getNotification(18));

        // Fired for its own account, the item posts exactly one notification under id 18, is
        // closed, and leaves no alarm behind.
        new ReminderReceiver().onReceive(context, alarm(2, "acc1"));
        assertNotNull(shadowOf(nm).getNotification(18));
        assertFalse(ReminderStore.findRemindById(2L, "acc1").isOpen());
        assertEquals(1, shadowOf(nm).size());
        assertNull(alarms.getNextScheduledAlarm());
    }
}
