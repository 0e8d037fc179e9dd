/*
 * Arms and cancels reminder alarms through the system AlarmManager for several reminder kinds.
 * Each kind goes to its own broadcast receiver and is keyed by a request code taken from the item
 * id. Scheduling methods work out the next trigger time from an hour and minute, optionally
 * limited to chosen weekdays. They cancel any pending alarm with the same receiver and code, then
 * register one exact RTC_WAKEUP alarm that carries the item id and a user key as extras.
 * Reschedule methods read saved reminders from ReminderStore or ReminderRepository and re-arm the
 * open or enabled ones, and rescheduleAllReminders chains them in a fixed order. The weekly,
 * daily, bottle and workout paths first pass canScheduleExact, which the static exactAlarmAllowed
 * flag can override.
 */
package cn.pritenix.uices.main.profile.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;
import app.storage.ReminderRepository;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.receiver.ReminderBedTimeReceiver;
import cn.pritenix.receiver.ReminderBottleReceiver;
import cn.pritenix.receiver.ReminderCommonReceiver;
import cn.pritenix.receiver.ReminderReceiver;
import cn.pritenix.receiver.ReminderWorkoutReceiver;
import cn.pritenix.storage.greendao.ReminderEntity;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmHelper;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;
import cn.pritenix.uinew.main.home.data.model.WeekWorkoutModel;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 提醒闹钟调度器。
 * 集中管理提醒相关的 AlarmManager 注册与取消逻辑。
 */
public class ReminderAlarmScheduler {

    /**
     * 为 true 时即使系统未授予精确闹钟权限，也视为允许调度精确闹钟。
     */
    public static boolean exactAlarmAllowed;

    // ===== 基础调度 =====

    /**
     * 按周重复标志分发调度：无重复或每天重复时按天调度，否则按所选星期调度。
     */
    public static void scheduleByWeekRepeat(Context context,
                                            Class<? extends BroadcastReceiver> clazz,
                                            long id, int hour24, int min,
                                            String deviceAddress,
                                            int weekRepeatFlags) {
        // Turns the repeat bits into weekday indexes. An empty list means a one-shot reminder and
        // seven entries mean every day; both go to scheduleDailyAlarm, while for example three
        // selected days go to scheduleWeeklyAlarm.
        List<Integer> weekIndex = C06AlarmHelper.repeatDayIndexes(weekRepeatFlags);
        boolean noRepeat = false;
        boolean everyDay = false;
        int size = weekIndex.size();
        if (size == 0) {
            noRepeat = true;
        }
        if (size == 7) {
            everyDay = true;
        }
        if (noRepeat || everyDay) {
            // everyDay becomes the exact argument. Seven days use plain setExact, and a one-shot
            // (size 0) takes the allow-while-idle branch on Android 6 and above.
            scheduleDailyAlarm(context, clazz, hour24, min, id, deviceAddress, everyDay);
        } else {
            scheduleWeeklyAlarm(context, clazz, hour24, min, id, deviceAddress, weekIndex);
        }
    }

    /**
     * 检查当前设备是否允许调度精确闹钟。
     */
    private static boolean canScheduleExact(AlarmManager alarmManager) {
        // The check short-circuits, so canScheduleExactAlarms is only called on Android 12 and
        // above, where that API exists. Older releases need no permission and always pass.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || alarmManager.canScheduleExactAlarms()
                || exactAlarmAllowed;
    }

    /**
     * 向外暴露精确闹钟权限检查结果。
     */
    public static boolean hasExactAlarmPermission(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return canScheduleExact(alarmManager);
    }

    /**
     * Cancels by rebuilding a PendingIntent equal to the scheduled one: same receiver class and
     * same request code. Intent extras take no part in PendingIntent matching, so this extra-free
     * Intent still matches one built by buildAlarmIntent.
     */
    public static void cancelAlarm(Context context, Class<? extends BroadcastReceiver> clazz, long itemId) {
        //------------------需要提前挂掉所设置的闹钟
        Intent intent = new Intent(context, clazz);
        // The request code must come from the same (int) cast of the id used when scheduling, or
        // the cancel matches nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) itemId, intent, AppUtils.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Same matching as cancelAlarm, but it reuses the caller's AlarmManager so loops fetch the
     * service only once.
     */
    private static void cancelAlarmWith(Context context, Class<? extends BroadcastReceiver> clazz, AlarmManager alarmManager, long itemId) {
        //------------------需要提前挂掉所设置的闹钟
        Intent intent = new Intent(context, clazz);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) itemId, intent, AppUtils.getPendingIntentFlags());
        alarmManager.cancel(pendingIntent);
    }

    // ===== 休息提醒 =====

    /** 休息提醒固定使用闹钟编号 257。 */
    public static void cancelCommonReminder(Context context) {
        // 257 must stay equal to the code used in scheduleCommonAlarm, or this cancel misses the
        // rest alarm.
        cancelAlarm(context, ReminderCommonReceiver.class, 257L);
        // Drops the saved trigger time that rescheduleCommonReminder would otherwise use to re-arm
        // the rest alarm.
        ReminderStore.clearSurveyClickTime(AccountPrefs.getAccountId());
    }

    // ===== 运动提醒 =====

    public static void cancelWorkoutReminder(Context context, long id) {
        // Workout alarms are matched by ReminderWorkoutReceiver plus the item id, the same pair
        // scheduleWorkoutAlarm registers.
        cancelAlarm(context, ReminderWorkoutReceiver.class, id);
    }

    // ===== 喝水提醒 =====

    public static void cancelBottleReminder(Context context, long id) {
        // Inline form of cancelBottleAlarm that fetches the AlarmManager itself.
        Intent intent = new Intent(context, ReminderBottleReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) id, intent, AppUtils.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * The receiver class is part of the match, so a bottle alarm and a common alarm with the same
     * id are separate alarms.
     */
    private static void cancelBottleAlarm(Context context, AlarmManager alarmManager, long itemId) {
        //------------------需要提前挂掉所设置的闹钟
        Intent intent = new Intent(context, ReminderBottleReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) itemId, intent, AppUtils.getPendingIntentFlags());
        alarmManager.cancel(pendingIntent);
    }

    // ===== 通用提醒群组 =====

    /** 取消所有通用提醒闹钟，并清除已保存的提醒列表。 */
    public static void cancelRemindItems(Context context, String deviceAddress) {
        // Alarms are cancelled before the list is cleared, because the ids to cancel come from
        // this saved list.
        List<RemindItemEntity> remindItemList = ReminderStore.loadRemindList(deviceAddress);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (RemindItemEntity itemEntity : remindItemList) {
            cancelAlarmWith(context, ReminderReceiver.class, alarmManager, itemEntity.getId());
        }
        ReminderStore.clearRemindList(deviceAddress);
    }

    /** 取消喝水提醒闹钟，并删除对应的提醒记录。 */
    public static void cancelReminderEntities(Context context, String deviceAddress) {
        List<ReminderEntity> bottleEntityList = ReminderRepository.INSTANCE
                .queryByAccountAndDevice(AccountPrefs.getAccountId(), deviceAddress);
        // A null query result skips both the cancellation and the deletion.
        if (bottleEntityList != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (ReminderEntity item : bottleEntityList) {
                cancelBottleAlarm(context, alarmManager, item.getId());
            }
            // Records are deleted only after the loop, since the alarm ids were read from these
            // entities.
            ReminderRepository.INSTANCE.deleteReminders(bottleEntityList);
        }
    }

    // ===== PendingIntent 构建 =====

    private static PendingIntent buildAlarmIntent(Context context,
                                                  Class<? extends BroadcastReceiver> receiverClass,
                                                  long itemId, String deviceAddress) {
        // Both extras are attached for the receiver. Rebuilding with the same class and request
        // code yields a matching PendingIntent whatever the extras.
        Intent intent = new Intent(context, receiverClass);
        intent.putExtra("KEY_ITEM_ID", itemId);
        intent.putExtra("KEY_APP_USER_ID", deviceAddress);
        return PendingIntent.getBroadcast(context, (int) itemId, intent, AppUtils.getPendingIntentFlags());
    }

    /**
     * Same as buildAlarmIntent with ReminderBottleReceiver fixed as the target.
     */
    private static PendingIntent buildBottleIntent(Context context, long itemId, String deviceAddress) {
        Intent intent = new Intent(context, ReminderBottleReceiver.class);
        intent.putExtra("KEY_ITEM_ID", itemId);
        intent.putExtra("KEY_APP_USER_ID", deviceAddress);
        return PendingIntent.getBroadcast(context, (int) itemId, intent, AppUtils.getPendingIntentFlags());
    }

    /**
     * Returns null for an empty list. The list itself must be non-null, since size() is called on
     * it directly.
     */
    public static ReminderEntity firstReminder(List<ReminderEntity> remindItemList) {
        if (remindItemList.size() > 0) {
            return remindItemList.get(0);
        }
        return null;
    }

    // ===== 精确闹钟权限 =====

    /** 跳转到系统设置页，请求精确闹钟权限（仅 Android 12 及以上）。 */
    public static void requestExactAlarmPermission(Context context) {
        // Below Android 12 there is no such permission screen, so the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
        }
    }

    /**
     * 当前账号是否存在任意提醒。
     */
    public static boolean hasAnyReminder() {
        // Sources are checked in order and the method returns on the first non-empty one. The
        // remind list is used without a null check, so that loader is expected to return a list.
        String accountId = AccountPrefs.getAccountId();
        if (!ReminderStore.loadRemindList(accountId).isEmpty()) return true;
        List<ReminderEntity> bottles = ReminderRepository.INSTANCE.queryByAccountId(accountId);
        if (bottles != null && !bottles.isEmpty()) return true;
        // 运动提醒
        List<WeekWorkoutModel> workouts = ReminderStore.loadWeekWorkouts(accountId);
        if (workouts != null && !workouts.isEmpty()) return true;
        // 睡眠提醒
        List<C06AlarmItem> bedTimeAlarms = ReminderStore.loadBedTimeAlarms(accountId);
        if (bedTimeAlarms != null && !bedTimeAlarms.isEmpty()) return true;
        return false;
    }

    // ===== 休息提醒重算 =====

    /** 恢复休息提醒：按已保存的下次触发时间重新调度，未保存时不做处理。 */
    public static void rescheduleCommonReminder(Context context, String deviceAddress) {
        long surveyClickTime = ReminderStore.getSurveyClickTime(deviceAddress);
        // A value of 0 is read as nothing saved, and no alarm is set.
        if (surveyClickTime == 0) return;
        // The saved value is an absolute epoch time. If it already lies in the past, AlarmManager
        // delivers the alarm right away.
        scheduleCommonAlarm(context, surveyClickTime);
    }

    // ===== 运动提醒重算 =====

    /**
     * 重算所有运动提醒闹钟：逐条取消旧闹钟，并为 open=true 的条目重新注册。
     */
    public static void scheduleWorkoutReminders(Context context, String deviceAddress) {
        List<WeekWorkoutModel> workoutRemindList = ReminderStore.loadWeekWorkouts(deviceAddress);
        // A null or empty list returns before anything is cancelled.
        if (workoutRemindList == null || workoutRemindList.isEmpty()) return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        for (WeekWorkoutModel model : workoutRemindList) {
            // 取消旧闹钟
            cancelAlarmWith(context, ReminderWorkoutReceiver.class, alarmManager, model.getId());
            // 重新注册 open 的条目
            if (model.isOpen()) {
                // Every entry was cancelled just above, so closed entries end up disarmed and only
                // open ones are re-registered. getWeek is passed on as a Calendar DAY_OF_WEEK
                // value.
                scheduleWorkoutAlarm(context,
                        model.getWeek(), model.getHour24(), model.getMin(), model.getId());
            }
        }
    }

    // ===== 统一重算 =====

    /**
     * 统一重算所有提醒闹钟：通用提醒、喝水提醒、睡眠提醒、运动提醒和休息提醒。
     */
    public static void rescheduleAllReminders(Context context, String deviceAddress) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Without exact-alarm rights this returns before any cancel, so alarms already registered
        // stay as they are.
        if (!canScheduleExact(am)) return;

        // 0. 先取消编号 1-5 的通用提醒闹钟
        for (int i = 1; i <= 5; i++) {
            // Codes 1 to 5 on ReminderReceiver are cleared unconditionally. Step 1 re-arms only
            // open items, so closed items among these codes stay off.
            cancelAlarmWith(context, ReminderReceiver.class, am, i);
        }

        // 1. 通用提醒：按 repeat 重新注册已开启的条目
        List<RemindItemEntity> remindItemList = ReminderStore.loadRemindList(deviceAddress);
        for (RemindItemEntity entity : remindItemList) {
            if (entity.isOpen()) {
                // scheduleByWeekRepeat cancels and re-arms this id on its own, so the earlier loop
                // is not what replaces it.
                scheduleByWeekRepeat(context, ReminderReceiver.class,
                        entity.getId(), entity.getHour24(), entity.getMin(),
                        deviceAddress, entity.getWeekRepeat());
            }
        }

        // 2. 喝水提醒（走 ReminderRepository）
        scheduleBottleReminders(context, deviceAddress);

        // 3. 睡眠提醒（走 ReminderStore）
        scheduleBedTimeReminders(context, deviceAddress);

        // 4. 运动提醒
        scheduleWorkoutReminders(context, deviceAddress);

        // 5. 休息提醒 -> 按已保存的触发时间戳重新调度
        rescheduleCommonReminder(context, deviceAddress);
    }

    /** 喝水提醒（走 ReminderRepository），重注册所有 enabled 的项。 */
    public static void scheduleBottleReminders(Context context, String deviceAddress) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The deviceAddress argument is passed as the account id key of the query.
        List<ReminderEntity> bottleList = ReminderRepository.INSTANCE.queryByAccountId(deviceAddress);
        if (bottleList != null) {
            for (ReminderEntity entity : bottleList) {
                cancelBottleAlarm(context, alarmManager, entity.getId());
                // Each entry was cancelled first, so disabled ones stay off. Enabled ones are
                // re-armed with exact=true, which takes the plain setExact path.
                if (entity.getEnable()) {
                    scheduleBottleAlarm(context, entity.getHour24(), entity.getMinute(), entity.getId(), deviceAddress, true);
                }
            }
        }
    }

    /** 睡眠提醒（走 ReminderStore），按当前 repeat 重新注册。 */
    public static void scheduleBedTimeReminders(Context context, String deviceAddress) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<C06AlarmItem> bedTimeList = ReminderStore.loadBedTimeAlarms(deviceAddress);
        Calendar calendar = Calendar.getInstance();
        // The loaded list is iterated without a null check. alarmNum serves as the request code.
        for (C06AlarmItem item : bedTimeList) {
            cancelAlarmWith(context, ReminderBedTimeReceiver.class, alarmManager, item.getAlarmNum());
            if (item.isOpen()) {
                // Only the hour and minute are read from the stored date; the weekdays come from
                // getIntervalRepeat. Reusing one Calendar is fine because setTime replaces its
                // whole state.
                calendar.setTime(item.getAlarmDate());
                scheduleByWeekRepeat(context, ReminderBedTimeReceiver.class,
                        item.getAlarmNum(), calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), deviceAddress,
                        item.getIntervalRepeat());
            }
        }
    }

    // ===== 休息提醒低级调度 =====

    /** 内部：实际调度休息提醒闹钟（不保存触发时间）。 */
    private static void scheduleCommonAlarm(Context context, long triggerAtMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel then set means each call replaces the previous rest alarm under code 257.
        cancelAlarmWith(context, ReminderCommonReceiver.class, am, 257L);
        // The user-key extra here is the account id rather than a device address.
        am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis,
                buildAlarmIntent(context, ReminderCommonReceiver.class,
                        257L, AccountPrefs.getAccountId()));
    }

    // ===== 通用内部调度方法 =====

    private static void scheduleWeeklyAlarm(Context context,
                                            Class<? extends BroadcastReceiver> clazz,
                                            int hour, int min, long id,
                                            String deviceAddress, List<Integer> weekIndex) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The permission check comes first, so when it fails the earlier alarm for this id is left
        // registered.
        if (!canScheduleExact(alarmManager)) return;

        // A value of 0 marks that no candidate time has been found yet.
        long minTriggerAtMillis = 0;
        for (int i = 0; i < weekIndex.size(); i++) {
            //------------------系统当前时间
            Calendar calendar = Calendar.getInstance();
            //------------------闹钟设置的时间
            Calendar systemCalendar = Calendar.getInstance();
            //----------------------设置闹钟时间----------------------
            systemCalendar.set(Calendar.HOUR_OF_DAY, hour);
            systemCalendar.set(Calendar.MINUTE, min);
            systemCalendar.set(Calendar.SECOND, 0);
            systemCalendar.set(Calendar.MILLISECOND, 0);
            // Adding 1 maps index 0 to Calendar.SUNDAY (1) through index 6 to SATURDAY (7). The
            // date lands inside the current week as the default locale defines it.
            systemCalendar.set(Calendar.DAY_OF_WEEK, weekIndex.get(i) + 1);
            // 如果当前时间已经超过闹钟的时间，那么闹钟就在下周执行
            long triggerAtMillis = 0;
            if (systemCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
                // The expression reduces to systemCalendar's own time. A candidate counts as
                // upcoming only when it is strictly later than now.
                triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
            } else {
                // Example: on Wednesday 10:00 with Monday and Friday at 08:00 selected, this
                // week's Monday has passed and moves to next Monday, while Friday 08:00 stays in
                // this week.
                systemCalendar.add(Calendar.DAY_OF_MONTH, 7);
                triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
            }

            // Keeps the earliest candidate; in the example that is Friday 08:00.
            if (minTriggerAtMillis == 0 || triggerAtMillis < minTriggerAtMillis) {
                minTriggerAtMillis = triggerAtMillis;
            }
        }

        // Only one alarm exists per id, so only the nearest selected day is armed by this call.
        cancelAlarmWith(context, clazz, alarmManager, id);

        // An empty weekIndex leaves the sentinel at 0. The old alarm is then cancelled and nothing
        // new is registered.
        if (minTriggerAtMillis != 0) {
            ToastUtils.logDebugFormat("startAlarmRepeat", "minTriggerAtMillis=%d", minTriggerAtMillis);
            PendingIntent sender = buildAlarmIntent(context, clazz, id, deviceAddress);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The allow-while-idle form lets the alarm fire even when the device is idle
                // (Doze) on Android 6 and above.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, minTriggerAtMillis, sender);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, minTriggerAtMillis, sender);
            }
        }
    }

    /**
     * Arms the next hour:min occurrence, either today or tomorrow. exact=true uses plain setExact;
     * false uses allow-while-idle where available.
     */
    private static void scheduleDailyAlarm(Context context,
                                           Class<? extends BroadcastReceiver> clazz,
                                           int hour, int min, long itemId,
                                           String deviceAddress, boolean exact) {
        //------------------系统当前时间
        Calendar calendar = Calendar.getInstance();
        //------------------闹钟设置的时间
        Calendar systemCalendar = Calendar.getInstance();
        systemCalendar.set(Calendar.HOUR_OF_DAY, hour);
        systemCalendar.set(Calendar.MINUTE, min);
        systemCalendar.set(Calendar.SECOND, 0);
        systemCalendar.set(Calendar.MILLISECOND, 0);
        // 如果当前时间已经超过闹钟的时间，那么闹钟就在后一天执行
        long triggerAtMillis = 0;
        // Equal times count as passed. For example, an 08:00 alarm set at exactly 08:00:00.000
        // goes to tomorrow.
        if (systemCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
            triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
        } else {
            systemCalendar.add(Calendar.DAY_OF_MONTH, 1);
            triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The trigger is computed before this check. A denied check returns and leaves the earlier
        // alarm in place.
        if (!canScheduleExact(alarmManager)) return;

        cancelAlarmWith(context, clazz, alarmManager, itemId);

        PendingIntent sender = buildAlarmIntent(context, clazz, itemId, deviceAddress);
        if (exact) {
            //----------------------设置闹钟时间----------------------
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
            }
        }
    }

    /**
     * Same logic as scheduleDailyAlarm but always targets ReminderBottleReceiver through
     * buildBottleIntent and cancelBottleAlarm.
     */
    public static void scheduleBottleAlarm(Context context, int hour, int min, long itemId,
                                           String deviceAddress, boolean exact) {
        //------------------系统当前时间
        Calendar calendar = Calendar.getInstance();
        //------------------闹钟设置的时间
        Calendar systemCalendar = Calendar.getInstance();
        systemCalendar.set(Calendar.HOUR_OF_DAY, hour);
        systemCalendar.set(Calendar.MINUTE, min);
        systemCalendar.set(Calendar.SECOND, 0);
        systemCalendar.set(Calendar.MILLISECOND, 0);
        // 如果当前时间已经超过闹钟的时间，那么闹钟就在后一天执行
        long triggerAtMillis = 0;
        if (systemCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
            triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
        } else {
            // Example: at 22:30 with 07:00 requested, today's 07:00 has passed, so the alarm is
            // set for 07:00 tomorrow.
            systemCalendar.add(Calendar.DAY_OF_MONTH, 1);
            triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (!canScheduleExact(alarmManager)) return;

        cancelBottleAlarm(context, alarmManager, itemId);

        if (exact) {
            //----------------------设置闹钟时间----------------------
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, buildBottleIntent(context, itemId, deviceAddress));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the chosen branch builds a PendingIntent, always with the same code and
                // extras.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, buildBottleIntent(context, itemId, deviceAddress));
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, buildBottleIntent(context, itemId, deviceAddress));
            }
        }
    }

    /**
     * 设置休息提醒，明天同一时刻触发。每次调用覆盖上一次。
     * 触发时间戳会被保存，供之后恢复调度使用。
     */
    public static void scheduleCommonReminderTomorrow(Context context) {
        Calendar cal = Calendar.getInstance();
        // Targets the same clock time one day later, seconds and milliseconds included. Adding to
        // DAY_OF_MONTH rolls over into the next month or year.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        long triggerMs = cal.getTimeInMillis();
        // Saved under the account id before arming, so a later restore can re-arm this exact
        // timestamp.
        ReminderStore.saveSurveyClickTime(AccountPrefs.getAccountId(), triggerMs);
        scheduleCommonAlarm(context, triggerMs);
    }

    // ===== 运动提醒低级调度 =====

    /**
     * 为一条运动提醒设置下一次触发的闹钟（指定星期的指定时刻）。
     */
    public static void scheduleWorkoutAlarm(Context context, int dayOfWeek, int hour, int min, long id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // A denied check returns before the cancel, so the existing workout alarm stays
        // registered.
        if (!canScheduleExact(alarmManager)) return;

        //------------------系统当前时间
        Calendar calendar = Calendar.getInstance();
        //------------------闹钟设置的时间
        Calendar systemCalendar = Calendar.getInstance();
        // dayOfWeek is used directly as a Calendar value (1 = Sunday … 7 = Saturday), unlike
        // scheduleWeeklyAlarm, which adds 1 to a zero-based index.
        systemCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        systemCalendar.set(Calendar.HOUR_OF_DAY, hour);
        systemCalendar.set(Calendar.MINUTE, min);
        systemCalendar.set(Calendar.SECOND, 0);
        systemCalendar.set(Calendar.MILLISECOND, 0);

        long triggerAtMillis;
        if (systemCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
            triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
        } else {
            // Example: on Monday 10:00 a Monday 09:00 reminder has passed, so it moves to next
            // Monday 09:00.
            systemCalendar.add(Calendar.DAY_OF_MONTH, 7);
            triggerAtMillis = systemCalendar.getTimeInMillis() - calendar.getTimeInMillis() + calendar.getTimeInMillis();
        }

        cancelAlarmWith(context, ReminderWorkoutReceiver.class, alarmManager, id);
        Intent intent = new Intent(context, ReminderWorkoutReceiver.class);
        intent.putExtra("KEY_ITEM_ID", id);
        // The user-key extra is the current account id, not a device address.
        intent.putExtra("KEY_APP_USER_ID", AccountPrefs.getAccountId());
        PendingIntent sender = PendingIntent.getBroadcast(context, (int) id, intent, AppUtils.getPendingIntentFlags());
        // Only plain setExact is used here, with no allow-while-idle branch.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
    }
}
