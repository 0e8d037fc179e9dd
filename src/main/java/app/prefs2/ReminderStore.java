/*
 * Manages a user's reminders in two stores. Bottle reminders live in the database through
 * ReminderRepository. Each add first looks for a reminder with the same account, time and device,
 * then writes the entity, posts an AlarmBottle event on EventBus and asks ReminderAlarmScheduler
 * for a system alarm. The other reminders (reminder list, bedtime alarms, weekly workouts, survey
 * click time) sit in the "S_REMIND_CONFIG" shared preferences under keys built as account id plus
 * a suffix, the lists as Gson JSON. Edits to a stored list reload the whole list, change it in
 * memory and write it back with a synchronous commit.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pritenix.NoerdenApp;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.ReminderEntity;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;
import cn.pritenix.uinew.main.home.data.model.WeekWorkoutModel;

import app.storage.ReminderRepository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import com.google.gson.reflect.TypeToken;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All members are static, and no fields are kept, so all state lives in the database and shared
 * preferences.
 */
public class ReminderStore {

    // ===== BOTTLE REMINDERS (database) =====

    public static boolean addReminder(Context context, ReminderEntity reminderEntity) {
        // Finds reminders of this account at the same hour and minute. A match on device id below
        // means this exact reminder already exists.
        List<ReminderEntity> entities = ReminderRepository.INSTANCE.queryByAccountAndTime(
                reminderEntity.getAccount_id(), reminderEntity.getHour24(), reminderEntity.getMinute()
        );
        if(entities != null && entities.size() > 0) {
            boolean existSameDev = false;
            for (ReminderEntity entity : entities) {
                if (entity.getDevice_id().equals(reminderEntity.getDevice_id())) {
                    existSameDev = true;
                    break;
                }
            }
            // A duplicate returns false and nothing is written, posted or scheduled.
            if (existSameDev) {
                return false;
            }
            // The reminder is forced on before the write, whatever the caller set.
            reminderEntity.setEnable(true);
            ReminderRepository.INSTANCE.updateReminder(reminderEntity);
            // Listeners are told after the write, so a reload on this event sees the stored
            // reminder.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.AlarmBottle));

            // schedule reminder calendar for next earliest bottle alarm
            scheduleEarliest(context, entities);

            return true;
        } else {
            // No reminder exists at this time yet, so this one is scheduled directly with its own
            // id and time.
            reminderEntity.setEnable(true);
            ReminderRepository.INSTANCE.updateReminder(reminderEntity);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.AlarmBottle));

            // schedule reminder calendar for this alarm
            ReminderAlarmScheduler.scheduleBottleAlarm(
                    context, reminderEntity.getHour24(), reminderEntity.getMinute(), reminderEntity.getId(), reminderEntity.getAccount_id(), true
            );

            return true;
        }
    }

    /**
     * Does nothing when DevicePrefs has no bottle device.
     */
    public static void addReminderForDefaultDevice(Context context, int hour24, int minute) {
        DeviceEntity dev = DevicePrefs.getBottleDevice();

        if(dev == null) {
            return;
        }
        addReminderForDevice(context, hour24, minute, dev);
    }

    /**
     * Builds a new enabled "everyday" reminder for the current account and the given device, then
     * applies the same duplicate rule as addReminder. A duplicate returns silently, and a new
     * reminder is inserted rather than updated.
     */
    public static void addReminderForDevice(Context context, int hour24, int minute, DeviceEntity device) {
        if(device == null) {
            return;
        }
        String accountId = AccountPrefs.getAccountId();

        ReminderEntity reminderEntity = new ReminderEntity();
        reminderEntity.setHour24(hour24);
        reminderEntity.setMinute(minute);
        reminderEntity.setEnable(true);
        reminderEntity.setAccount_id(accountId);
        reminderEntity.setDevice_id(device.getDevice_id());
        reminderEntity.setRepeat_type("everyday");
        reminderEntity.setDevice_type(device.getDevice_type());

        List<ReminderEntity> entities = ReminderRepository.INSTANCE.queryByAccountAndTime(
                accountId, hour24, minute
        );
        if(entities != null && entities.size() > 0) {
            boolean existSameDev = false;
            for (ReminderEntity entity: entities) {
                if(entity.getDevice_id().equals(device.getDevice_id())) {
                    existSameDev = true;
                    break;
                }
            }
            if(existSameDev) {
                return;
            }
            // The list passed to scheduleEarliest is the one queried before this insert.
            ReminderRepository.INSTANCE.insertReminder(reminderEntity);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.AlarmBottle));

            // schedule reminder calendar for next earliest bottle alarm
            scheduleEarliest(context, entities);
        }
        else {
            // The scheduler below reads reminderEntity.getId() after this insert.
            ReminderRepository.INSTANCE.insertReminder(reminderEntity);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.AlarmBottle));

            // schedule reminder calendar for this alarm
            ReminderAlarmScheduler.scheduleBottleAlarm(
                    context, reminderEntity.getHour24(), reminderEntity.getMinute(), reminderEntity.getId(), accountId, true
            );
        }
    }

    /**
     * Lets ReminderAlarmScheduler.firstReminder choose one reminder from the list and schedules
     * it. Nothing is scheduled when that returns null.
     */
    private static void scheduleEarliest(Context context, List<ReminderEntity> entities) {
        ReminderEntity first = ReminderAlarmScheduler.firstReminder(entities);
        if(null != first) {
            ReminderAlarmScheduler.scheduleBottleAlarm(
                    context,
                    first.getHour24(), first.getMinute(), first.getId(), first.getAccount_id(), true
            );
        }
    }

    /**
     * Seeds 07:00, 12:00 and 19:00. A second run adds nothing, because each time already has a
     * reminder for that device and the duplicate check skips it.
     */
    public static void addDefaultBottleReminders(Context context) {
        addReminderForDefaultDevice(context, 7, 0);
        addReminderForDefaultDevice(context, 12, 0);
        addReminderForDefaultDevice(context, 19, 0);
    }

    public static void addRemindersForAllBottles(Context context) {
        // Every stored device of type "bottle" gets the same three times. A null or empty result
        // returns early.
        List<DeviceEntity> devices = DBService.getInstance().queryDeviceByType("bottle");
        if(devices == null || devices.isEmpty()) {
            return;
        }
        for (DeviceEntity device : devices) {
            addReminderForDevice(context, 7, 0, device);
            addReminderForDevice(context, 12, 0, device);
            addReminderForDevice(context, 19, 0, device);
        }
    }

    // ===== OTHER REMINDERS (reminder list, bedtime alarm, weekly workout, survey. Saved as json in shared preferences) =====

    private static RemindItemEntity toRemindItem(C06AlarmItem alarmItem) {
        // Only the hour and minute of the alarm date are kept. For example, a date at 22:45 gives
        // hour24 22 and minute 45.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(alarmItem.getAlarmDate());

        return new RemindItemEntity(
                Long.valueOf(alarmItem.getAlarmNum()),
                0,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                alarmItem.isOpen(),
                alarmItem.getIntervalRepeat()
        );
    }

    /**
     * Reads key account + "_list_data", e.g. "u1_list_data". A missing key or malformed JSON
     * yields a new empty list, so callers can loop over it and add to it without null checks.
     */
    public static List<RemindItemEntity> loadRemindList(String account) {
        List<RemindItemEntity> itemEntities = new ArrayList<>();

        String REMIND_NAME = "S_REMIND_CONFIG";
        try {
            String suffix = "_list_data";
            String key = account + suffix;
            SharedPreferences sp = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE);
            String json = sp.getString(key, "");

            if (!"".equals(json)) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<RemindItemEntity>>() {
                }.getType();
                itemEntities = gson.fromJson(json, listType);
            }

        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return itemEntities;
    }

    /**
     * Replaces the whole stored list. commit writes synchronously before returning.
     */
    public static void saveRemindItems(List<RemindItemEntity> items, String account) {
        try {

            String suffix = "_list_data";
            String key = account + suffix;
            Type listType = new TypeToken<List<RemindItemEntity>>() {
            }.getType();
            String json = new Gson().toJson(items, listType);

            String REMIND_NAME = "S_REMIND_CONFIG";
            SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, json);
            editor.commit();

        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the first item with this id. The list is written back even when no id matches.
     */
    public static void setRemindOpen(Long id, String user_account, boolean open) {
        List<RemindItemEntity> itemEntities = loadRemindList(user_account);
        for (RemindItemEntity remindItemEntity : itemEntities) {
            if (remindItemEntity.getId().equals(id)) {
                remindItemEntity.setOpen(open);
                break;
            }
        }
        saveRemindItems(itemEntities, user_account);
    }

    /**
     * Replaces the hour, minute, open flag and week repeat of the first item with this id, then
     * saves the full list.
     */
    public static void updateRemind(Long id, String user_account, int hour, int minute, boolean open, int week_repeat) {
        List<RemindItemEntity> itemEntities = loadRemindList(user_account);
        for (RemindItemEntity remindItemEntity : itemEntities) {
            if (remindItemEntity.getId().equals(id)) {
                remindItemEntity.setHour24(hour);
                remindItemEntity.setMin(minute);
                remindItemEntity.setOpen(open);
                remindItemEntity.setWeekRepeat(week_repeat);
                break;
            }
        }
        saveRemindItems(itemEntities, user_account);
    }

    /**
     * A null id returns null without scanning.
     */
    public static RemindItemEntity findRemindById(Long id, String user_account) {
        List<RemindItemEntity> itemEntities = loadRemindList(user_account);
        if (id != null) {
            for (RemindItemEntity remindItemEntity : itemEntities) {
                if (id.equals(remindItemEntity.getId())) {
                    return remindItemEntity;
                }
            }
        }
        return null;
    }

    /**
     * Returns the list after removal, or the unchanged list when the id is null or absent. Storage
     * is rewritten only when an item was removed.
     */
    public static List<RemindItemEntity> removeRemind(Long id, String user_account) {
        List<RemindItemEntity> itemEntities = loadRemindList(user_account);
        RemindItemEntity entity = null;
        if (id != null) {
            for (RemindItemEntity remindItemEntity : itemEntities) {
                if (id.equals(remindItemEntity.getId())) {
                    entity = remindItemEntity;
                    break;
                }
            }
        }
        if (entity != null) {
            itemEntities.remove(entity);
            saveRemindItems(itemEntities, user_account);
        }
        return itemEntities;
    }

    /**
     * Stores an empty JSON array under the list key, so loadRemindList returns an empty list
     * afterwards.
     */
    public static void clearRemindList(String user_account) {
        List<RemindItemEntity> list = new ArrayList<>();
        saveRemindItems(list, user_account);
    }

    /**
     * Ids stay within 1 to 5. Returns the smallest unused id, 1 for an empty list and -1 when all
     * five are taken. For example, stored ids 1, 2 and 4 give 3.
     */
    public static long nextAvailableId(String user_account) {
        List<RemindItemEntity> itemEntities = loadRemindList(user_account);
        if (itemEntities.size() == 0) return 1;
        for (int i = 1; i <= 5; i++) {
            boolean isExist = false;
            for (RemindItemEntity entity : itemEntities) {
                if (i == entity.getId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                return i;
            }
        }
        return -1;
    }

    public static int countRemind(String user_account) {
        List<RemindItemEntity> itemEntities = loadRemindList(user_account);
        return itemEntities.size();
    }

    /**
     * True only when hour, minute and week repeat all match one stored item. The open flag is not
     * compared.
     */
    public static boolean hasRemind(String user_account, int hour, int min, int week_repeat) {
        List<RemindItemEntity> itemEntities = loadRemindList(user_account);
        for (RemindItemEntity entity : itemEntities) {
            if (entity.getHour24() == hour && entity.getMin() == min && entity.getWeekRepeat() == week_repeat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses key account + "_had_init" and reads false until saveHadInit stores true.
     */
    public static boolean hasInitialized(String account) {
        String suffix = "_had_init";
        String key = account + suffix;
        String REMIND_NAME = "S_REMIND_CONFIG";
        SharedPreferences sp = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void saveHadInit(boolean hadInit, String account) {
        String suffix = "_had_init";
        String key = account + suffix;
        String REMIND_NAME = "S_REMIND_CONFIG";
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, hadInit);
        editor.commit();
    }

    // bed time reminder
    public static List<C06AlarmItem> loadBedTimeAlarms(String account) {
        // Uses key account + "BED_TIME" with no separator. The date format must match
        // saveBedTimeAlarms so alarm dates round-trip, and minutes are the finest part kept. A
        // missing key parses "[]" into an empty list.
        String REMIND_NAME = "S_REMIND_CONFIG";
        String suffix = "BED_TIME";
        String key = account + suffix;
        SharedPreferences sp = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(key, "[]");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
        Type listType = new TypeToken<List<C06AlarmItem>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }

    public static void saveBedTimeAlarms(List<C06AlarmItem> alarmItems, String account) {
        String REMIND_NAME = "S_REMIND_CONFIG";
        String suffix = "BED_TIME";
        String key = account + suffix;

        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE).edit();
        // Same key and date format as loadBedTimeAlarms. Seconds of each alarm date are dropped on
        // write.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
        Type listType = new TypeToken<List<C06AlarmItem>>() {
        }.getType();
        editor.putString(key, gson.toJson(alarmItems, listType));
        editor.commit();
    }

    public static void closeBedTimeAlarm(int alarmOrd, String account) {
        List<C06AlarmItem> alarmItems = loadBedTimeAlarms(account);
        // There is no break, so every alarm with this number is closed.
        for (C06AlarmItem alarmItem : alarmItems) {
            if (alarmItem.getAlarmNum() == alarmOrd) {
                alarmItem.setOpen(false);
            }
        }
        saveBedTimeAlarms(alarmItems, account);
    }

    public static RemindItemEntity getRemindItemByAlarmNum(Long alarmNum, String account) {
        List<C06AlarmItem> alarmItems = loadBedTimeAlarms(account);
        RemindItemEntity result = null;
        // There is no break, so with repeated numbers the last match wins. Returns null when
        // nothing matches.
        for (C06AlarmItem alarmItem : alarmItems) {
            if (alarmItem.getAlarmNum() == alarmNum)
                result = toRemindItem(alarmItem);
        }
        return result;
    }

    // 每周健身提醒
    public static void saveWeekWorkouts(List<WeekWorkoutModel> weekWorkouts, String account) {
        // Uses key account + "WEEK_WORKOUT" and replaces the whole stored list.
        String REMIND_NAME = "S_REMIND_CONFIG";
        String suffix = "WEEK_WORKOUT";
        String key = account + suffix;

        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<WeekWorkoutModel>>() {
        }.getType();
        editor.putString(key, gson.toJson(weekWorkouts, listType));
        editor.commit();
    }

    public static void closeWeekWorkout(long id, String account) {
        List<WeekWorkoutModel> weekWorkouts = loadWeekWorkouts(account);
        // Closes only the first match, then saves the full list.
        for (WeekWorkoutModel model : weekWorkouts) {
            if (model.getId() == id) {
                model.setOpen(false);
                break;
            }
        }
        saveWeekWorkouts(weekWorkouts, account);
    }

    public static long getNextWorkoutMillis(String account) {
        WeekWorkoutModel nextModel = getUpcomingWorkout(account);
        // Returns 0 when no open workout for today starts within the next three hours.
        if (nextModel == null || !nextModel.isOpen()) return 0;
        Calendar calendar = Calendar.getInstance();
        // Today's date with the workout's hour and minute, seconds and milliseconds zeroed. For
        // example, 18:30 gives today at 18:30:00.000 in epoch millis.
        calendar.set(Calendar.HOUR_OF_DAY, nextModel.getHour24());
        calendar.set(Calendar.MINUTE, nextModel.getMin());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static List<WeekWorkoutModel> loadWeekWorkouts(String account) {
        String REMIND_NAME = "S_REMIND_CONFIG";
        String suffix = "WEEK_WORKOUT";
        String key = account + suffix;
        SharedPreferences sp = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE);
        // A missing key gives "[]" and so an empty list. On malformed JSON the empty ArrayList
        // created below is returned.
        String json = sp.getString(key, "[]");

        List<WeekWorkoutModel> models = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<WeekWorkoutModel>>() {
            }.getType();
            models = gson.fromJson(json, listType);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return models;
    }

    public static WeekWorkoutModel findWeekWorkoutById(String account, long id) {
        List<WeekWorkoutModel> models = loadWeekWorkouts(account);
        if (models != null && !models.isEmpty()) {
            for (WeekWorkoutModel model : models) {
                if (model.getId() == id) {
                    return model;
                }
            }
        }
        return null;
    }

    public static WeekWorkoutModel getUpcomingWorkout(String account) {
        Calendar calendar = Calendar.getInstance();
        long nowMillis = calendar.getTimeInMillis();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and getWeek() is compared against
        // that numbering.
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        List<WeekWorkoutModel> workouts = loadWeekWorkouts(account);
        for (WeekWorkoutModel model : workouts) {
            // Only check workouts for today
            if (model.getWeek() == currentDayOfWeek) {
                if (model.isOpen()) {
                    // Only the first model for today, in list order, is examined. It is returned
                    // when open, strictly after now and less than 3 hours (10,800,000 ms) ahead.
                    // Example: at 16:00 a start of 18:30 is 2.5 h ahead and returned, while 19:30
                    // is 3.5 h ahead and gives null.
                    Calendar startTime = model.toCalendar();
                    long startMillis = startTime.getTimeInMillis();
                    // Check if current time is before start time and within 3 hour window
                    if (startMillis > nowMillis && (startMillis - nowMillis) < 3 * 60 * 60 * 1000L) {
                        return model;
                    }
                }
                // Only the first workout found for today is considered
                break;
            }
        }
        return null;
    }

    // survey click time
    public static void saveSurveyClickTime(String user_account, long ts) {
        // Uses key account + "CLICK_SURVEY" and stores the timestamp as a long.
        String REMIND_NAME = "S_REMIND_CONFIG";
        String suffix = "CLICK_SURVEY";
        String key = user_account + suffix;

        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, ts);
        editor.commit();
    }

    public static long getSurveyClickTime(String user_account) {
        String REMIND_NAME = "S_REMIND_CONFIG";
        String suffix = "CLICK_SURVEY";
        String key = user_account + suffix;
        SharedPreferences sp = NoerdenApp.getContext().getSharedPreferences(REMIND_NAME, Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved, the same value clearSurveyClickTime writes, so the two
        // cases read alike.
        return sp.getLong(key, 0);
    }

    public static void clearSurveyClickTime(String user_account) {
        saveSurveyClickTime(user_account, 0);
    }
}
