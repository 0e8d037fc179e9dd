/*
 * Adds reminders and changes their time for the current account, with ReminderStore holding the
 * list and ReminderAlarmScheduler setting alarms that target ReminderReceiver. Both methods turn a
 * 12-hour hour plus an am flag into a 24-hour one. Each then rejects a time and repeat already
 * stored, saves, schedules, and reports the outcome through one showResult call with a localized
 * message. Adding is also capped by MAX_LIMIT and needs a free id from the store.
 */
package cn.pritenix.uices.main.profile.remind;

import android.app.Activity;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;

import cn.pritenix.app.R;
import cn.pritenix.receiver.ReminderReceiver;

import com.sydalio.android.SydalioHelper;

import java.util.List;

public class ReminderEditPresenter implements ReminderEditor {
    private Activity activity;
    private ResultView resultView;

    public ReminderEditPresenter(Activity activity, ResultView resultView) {
        this.activity = activity;
        this.resultView = resultView;
    }

    /**
     * Caps the number of stored reminders per account, and is also inserted into the limit message
     * through String.format.
     */
    private static final int MAX_LIMIT = 5;


    @Override
    public void addReminder(int type, boolean am, int hour, int min, int weekRepeat) {
        String accountId = AccountPrefs.getAccountId();
        // The list is loaded before the checks; the new item is appended to this copy and the
        // whole list is saved.
        List<RemindItemEntity> remindItems = ReminderStore.loadRemindList(accountId);
        // 12-hour input to 24-hour
        int realHour = am ? (hour == 12 ? 0 : hour) : ((hour + 12 == 24) ? 12 : hour + 12);

        // 最多加5条
        int count = ReminderStore.countRemind(accountId);
        // The hour conversion above turns am 12 into 0, keeps pm 12 as 12, turns pm 3 into 15, and
        // keeps other am hours as given. The limit is checked before duplicates, so a full list
        // reports the limit even for a duplicate time.
        if (count >= MAX_LIMIT) {
            String result = String.format(SydalioHelper.getString(activity, R.string.acty_add_reminder_failed_out_limit_cnt), MAX_LIMIT);
            resultView.showResult(false, result);
            return;
        }

        // order 相同的提醒
        if (ReminderStore.hasRemind(accountId, realHour, min, weekRepeat)) {
            resultView.showResult(false, SydalioHelper.getString(activity, R.string.acty_add_reminder_already_existed));
            return;
        }
        long id = ReminderStore.nextAvailableId(accountId);
        // A free-id lookup that returns -1 while there is still room under the limit makes
        // cancelRemindItems run for the account. An error message is shown and nothing is saved.
        if (ReminderStore.countRemind(accountId) < MAX_LIMIT && id == -1) {
            ReminderAlarmScheduler.cancelRemindItems(activity, accountId);
            resultView.showResult(false, SydalioHelper.getString(activity, R.string.acty_add_reminder_progress_error));
            return;
        }
        // New reminders are always created open, so an alarm is scheduled for each one right after
        // saving.
        RemindItemEntity itemEntity = new RemindItemEntity(id, type, realHour, min, true, weekRepeat);
        remindItems.add(itemEntity);
        ReminderStore.saveRemindItems(remindItems, accountId);
        // The alarm uses the id from nextAvailableId and the stored 24-hour hour, so the alarm and
        // the saved item share one id.
        ReminderAlarmScheduler.scheduleByWeekRepeat(
                activity,
                ReminderReceiver.class,
                itemEntity.getId(), itemEntity.getHour24(), itemEntity.getMin(),
                accountId,
                itemEntity.getWeekRepeat());
        resultView.showResult(true, SydalioHelper.getString(activity, R.string.acty_add_reminder_successful));
    }

    @Override
    public void updateReminderTime(Long id, int hour, int min, boolean isOpen, boolean am, int weekRepeat) {
        String accountId = AccountPrefs.getAccountId();

        // 12-hour input to 24-hour
        int realHour = am ? (hour == 12 ? 0 : hour) : ((hour + 12 == 24) ? 12 : hour + 12);
        // If the edited item keeps its hour, minute and repeat, the duplicate check is skipped;
        // otherwise hasRemind would match the item itself and reject an update that only changes
        // isOpen. If the id is not in the list, unchanged stays false.
        boolean unchanged = false;
        for (RemindItemEntity item : ReminderStore.loadRemindList(accountId)) {
            if (id.equals(item.getId())) {
                unchanged = item.getHour24() == realHour && item.getMin() == min && item.getWeekRepeat() == weekRepeat;
            }
        }
        // order 相同的提醒
        if (!unchanged && ReminderStore.hasRemind(accountId, realHour, min, weekRepeat)) {
            resultView.showResult(false, SydalioHelper.getString(activity.getResources(), R.string.acty_add_reminder_already_existed));
            return;
        }
        // The stored item is changed first, then the alarm for the same id is rescheduled with the
        // new time and repeat value. isOpen is stored, and scheduling runs only when it is set.
        ReminderStore.updateRemind(id, accountId, realHour, min, isOpen, weekRepeat);
        if (isOpen) {
            ReminderAlarmScheduler.scheduleByWeekRepeat(activity.getApplicationContext(),
                    ReminderReceiver.class,
                    id, realHour, min, accountId, weekRepeat);
        }
        resultView.showResult(true, SydalioHelper.getString(activity, R.string.acty_update_reminder_time_successful));
    }

}
