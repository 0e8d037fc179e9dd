package presenter;

import java.util.List;

import cn.pritenix.uices.main.profile.remind.RemindItemEntity;

/**
 * Loads and saves the account's reminder list for a ContentType screen.
 */
public interface BlePresenter {
    void attachView(ContentType view);

    void queryReminders();

    void saveReminders(List<RemindItemEntity> items);
}
