/*
 * Loads, deletes and toggles the current account's reminders and reports each result to a
 * ReminderListView. On an account's first load it stores three default reminders and marks the
 * account as initialized, so later loads read the stored list instead. Deleting and toggling
 * update both the stored list and the alarm from ReminderAlarmScheduler for the same reminder id.
 */
package cn.pritenix.uices.main.profile.remind;

import android.app.Activity;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;

import cn.pritenix.receiver.ReminderReceiver;

import java.util.ArrayList;
import java.util.List;

public class ReminderListPresenter {
    private Activity activity;
    private ReminderListView view;

    public ReminderListPresenter(Activity activity, ReminderListView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Creates three closed reminders with ids 1 to 3 at 9:00, 13:00 and 19:00, all with type 1 and
     * the same repeat value; because they start closed, no alarms are scheduled for them.
     */
    private List<RemindItemEntity> createDefaultReminders() {
        List<RemindItemEntity> remindItemEntities = new ArrayList<>();

        remindItemEntities.add(new RemindItemEntity(Long.valueOf(1), 1, 9, 0, false, 128));
        remindItemEntities.add(new RemindItemEntity(Long.valueOf(2), 1, 13, 0, false, 128));
        remindItemEntities.add(new RemindItemEntity(Long.valueOf(3), 1, 19, 0, false, 128));
        return remindItemEntities;
    }

    public void deleteReminder(Long id) {
        // A null id reports failure without touching the store or any alarm.
        if (id == null) {
            view.showDeleteResult(false);
            return;
        }
        // The stored item is removed before its alarm is cancelled, and success is reported
        // without checking that the id existed.
        ReminderStore.removeRemind(id, AccountPrefs.getAccountId());
        ReminderAlarmScheduler.cancelAlarm(activity.getApplicationContext(), ReminderReceiver.class, id);
        view.showDeleteResult(true);
    }

    public void loadReminders() {
        List<RemindItemEntity> remindItemEntities;
        String accountId = AccountPrefs.getAccountId();
        if (ReminderStore.hasInitialized(accountId)) {
            remindItemEntities = ReminderStore.loadRemindList(accountId);
        } else {
            remindItemEntities = createDefaultReminders();
            ReminderStore.saveHadInit(true, accountId);
            ReminderStore.saveRemindItems(remindItemEntities, accountId);
        }
        view.showReminders(remindItemEntities);
    }

    public RemindItemEntity findReminder(Long id){
        return ReminderStore.findRemindById(id, AccountPrefs.getAccountId());
    }

    public void toggleReminder(boolean on, Long id, List<RemindItemEntity> remindItemEntities) {
        // Sets the open flag on the caller's list in place, schedules or cancels that one
        // reminder's alarm, then saves the whole list as the stored one.
        if (id == null) return;
        RemindItemEntity remindItemEntity = null;
        for (RemindItemEntity entity : remindItemEntities) {
            if (id.equals(entity.getId())) {
                entity.setOpen(on);
                remindItemEntity = entity;
                break;
            }
        }
        String accountId = AccountPrefs.getAccountId();
        if (remindItemEntity != null) {
            if (on) {
                ReminderAlarmScheduler.scheduleByWeekRepeat(activity.getApplicationContext(),
                        ReminderReceiver.class,
                        remindItemEntity.getId(), remindItemEntity.getHour24(),
                        remindItemEntity.getMin(), accountId,
                        remindItemEntity.getWeekRepeat());
            } else {
                ReminderAlarmScheduler.cancelAlarm(activity.getApplicationContext(),
                        ReminderReceiver.class,
                        remindItemEntity.getId());
            }
        }
        // The list is saved and success is reported even when no entity matched the id; in that
        // case the list is stored unchanged.
        ReminderStore.saveRemindItems(remindItemEntities, accountId);
        view.showToggleResult(true);
    }
}
