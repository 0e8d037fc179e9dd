/*
 * Presents the reminder list. queryReminders reads the current account's list and hands it to the
 * attached view. saveReminders writes the whole list back, then walks every item to schedule or
 * cancel its alarm. Without an attached view, a query still reads the store but the result is
 * dropped.
 */
package presenter;

import android.content.Context;

import java.util.List;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;

import cn.pritenix.NoerdenApp;
import cn.pritenix.receiver.ReminderReceiver;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;

/**
 * The account's reminders from ReminderStore. Saving stores the whole list and arms the alarm of
 * each open item (a closed one is cancelled), as ReminderListPresenter does for a toggle.
 */
public class CommonRemindPresenterImpl implements CommonRemindPresenter {

    private CommonRemindView view;

    @Override
    public void attachView(CommonRemindView view) {
        this.view = view;
    }

    @Override
    public void queryReminders() {
        List<RemindItemEntity> items = ReminderStore.loadRemindList(AccountPrefs.getAccountId());
        if (view != null) {
            view.onRemindersLoaded(items);
        }
    }

    @Override
    public void saveReminders(List<RemindItemEntity> items) {
        String accountId = AccountPrefs.getAccountId();
        // The list is stored before any alarm is touched, so if an alarm call throws, the new list
        // is already saved.
        ReminderStore.saveRemindItems(items, accountId);
        Context context = NoerdenApp.getContext();
        // Scheduling and cancelling use the same item id, so closing an item cancels the alarm its
        // open state armed.
        for (RemindItemEntity item : items) {
            if (item.isOpen()) {
                // The hour passed is the 24-hour value, weekRepeat picks the days, and the account
                // id travels with the alarm.
                ReminderAlarmScheduler.scheduleByWeekRepeat(context, ReminderReceiver.class,
                        item.getId(), item.getHour24(), item.getMin(), accountId, item.getWeekRepeat());
            } else {
                ReminderAlarmScheduler.cancelAlarm(context, ReminderReceiver.class, item.getId());
            }
        }
    }
}
