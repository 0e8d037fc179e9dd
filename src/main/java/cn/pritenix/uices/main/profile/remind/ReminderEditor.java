/*
 * Contract for adding a reminder and retiming one, taking a 12-hour hour with an am flag.
 */
package cn.pritenix.uices.main.profile.remind;

public interface ReminderEditor {
    void updateReminderTime(Long id, int hour, int min, boolean isOpen, boolean am, int weekRepeat);

    void addReminder(int type, boolean am, int hour, int min, int weekRepeat);
}
