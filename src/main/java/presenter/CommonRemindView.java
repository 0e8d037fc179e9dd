package presenter;

import java.util.List;

import cn.pritenix.uices.main.profile.remind.RemindItemEntity;

/**
 * A screen that lists the account's reminders (CommonRemindActivity).
 */
public interface CommonRemindView {
    void onRemindersLoaded(List<RemindItemEntity> alarms);
}
