package presenter;

import java.util.List;

import cn.pritenix.uices.main.profile.remind.RemindItemEntity;

/**
 * Loads and saves the account's reminder list for a CommonRemindView screen.
 */
public interface CommonRemindPresenter {
    void attachView(CommonRemindView view);

    void queryReminders();

    void saveReminders(List<RemindItemEntity> items);
}
