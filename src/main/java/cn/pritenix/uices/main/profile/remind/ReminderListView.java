/*
 * Screen callbacks for a reminder list: the loaded entities, plus success flags for toggle and
 * delete.
 */
package cn.pritenix.uices.main.profile.remind;

import java.util.List;

public interface ReminderListView {
    void showToggleResult(boolean on);

    void showDeleteResult(boolean ok);

    void showReminders(List<RemindItemEntity> remindItemEntities);
}
