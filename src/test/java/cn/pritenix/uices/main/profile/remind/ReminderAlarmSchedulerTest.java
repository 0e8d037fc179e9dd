/*
 * Checks how ReminderAlarmScheduler turns a reminder's hour, minute and day bits into an exact
 * alarm, read back through Robolectric's AlarmManager shadow. setUp provides the alarm shadow and
 * allows exact alarms. daysAhead and dayBit build the expected trigger time and the matching day
 * bit. The reschedule test fills ReminderStore and ReminderRepository for account "acc". It then
 * checks which receiver and item id each alarm's PendingIntent carries, first with exact alarms
 * refused and then allowed.
 */
package cn.pritenix.uices.main.profile.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.prefs2.ReminderStore;
import app.storage.ReminderRepository;
import cn.pritenix.receiver.ReminderReceiver;
import cn.pritenix.storage.greendao.ReminderEntity;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmSchedulerTest {

    /**
     * Bit 7 lies above the seven bits dayBit can produce (bits 0 to 6); the weekly test ORs it
     * with day bits, while the one-shot test passes 0.
     */
    private static final int WEEKDAYS_ON = 1 << 7;

    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Exact alarms are allowed by default; the reschedule test switches this off once to show
        // that nothing is set while they are refused.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() {
        // The flag is set through a static method of the shadow, so it is put back to false after
        // each test.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
    }

    /**
     * Today plus the given days at hour:min with seconds and milliseconds cleared, matching the
     * whole-minute trigger times; daysAhead(1, 8, 0) is tomorrow at 08:00:00.000.
     */
    private static Calendar daysAhead(int days, int hour, int min) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static int dayBit(Calendar day) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Sunday maps to bit 0 and Tuesday (3) to 1 << 2
        // = 4.
        return 1 << (day.get(Calendar.DAY_OF_WEEK) - 1);
    }

    @Test
    public void oneShotReminderWhoseTimeHasPassedRingsTomorrow() {
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        // One minute ago has already passed today, so with no day bits the next ring is the same
        // hour and minute a day later; at 00:00:30, past is yesterday 23:59, and adding a day
        // gives today 23:59, still the expected instant.
        ReminderAlarmScheduler.scheduleByWeekRepeat(context, ReminderReceiver.class, 1,
                past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), "acc", 0);

        past.add(Calendar.DAY_OF_MONTH, 1);
        past.set(Calendar.SECOND, 0);
        past.set(Calendar.MILLISECOND, 0);
        assertEquals(past.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void weeklyReminderRingsOnTheEarliestSelectedDay() {
        Calendar tomorrow = daysAhead(1, 8, 0);
        Calendar dayAfter = daysAhead(2, 8, 0);
        // Only the day after tomorrow is selected here; the second call adds tomorrow's bit, and
        // then the earlier day must win.
        ReminderAlarmScheduler.scheduleByWeekRepeat(context, ReminderReceiver.class, 2, 8, 0, "acc",
                WEEKDAYS_ON | dayBit(dayAfter));
        assertEquals(dayAfter.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());

        ReminderAlarmScheduler.scheduleByWeekRepeat(context, ReminderReceiver.class, 2, 8, 0, "acc",
                WEEKDAYS_ON | dayBit(tomorrow) | dayBit(dayAfter));
        assertEquals(tomorrow.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void rescheduleSetsAlarmsOnlyForOpenAndEnabledRemindersOnceAllowed() {
        ReminderStore.saveRemindItems(Arrays.asList(new RemindItemEntity(1L, 0, 8, 0, true, 0),
                new RemindItemEntity(2L, 0, 9, 0, false, 0)), "acc");
        ReminderRepository.INSTANCE.insertReminder(new ReminderEntity(10L, 10, 0, true, "bottle", "acc", "dev", "", ""));
        ReminderRepository.INSTANCE.insertReminder(new ReminderEntity(11L, 11, 0, false, "bottle", "acc", "dev", "", ""));

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ReminderAlarmScheduler.rescheduleAllReminders(context, "acc");
        // With exact alarms refused, rescheduling sets nothing, not even for the enabled
        // reminders.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ReminderAlarmScheduler.rescheduleAllReminders(context, "acc");
        Set<String> set = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The regex drops everything up to the last dot of the class name, leaving for example
            // "ReminderBottleReceiver", and appends the KEY_ITEM_ID extra, read as 0 if missing.
            set.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getLongExtra("KEY_ITEM_ID", 0));
        }
        // Only item 1 and bottle reminder 10, the two created with their flag true, get alarms,
        // each through its own receiver class.
        assertEquals(new HashSet<>(Arrays.asList("ReminderReceiver 1", "ReminderBottleReceiver 10")), set);
    }
}
