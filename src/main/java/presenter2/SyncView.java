/*
 * View callbacks for ReminderConfig loading and saving, plus plain text messages such as
 * disconnect or wait notices.
 */
package presenter2;

import app.mvp.ReminderConfig;
import app.view.MvpView;

public interface SyncView extends MvpView {

    void onSyncFailed();

    void onSaveSuccess();

    void showMessage(String message);

    void onSaveFailed();

    void onLoaded(ReminderConfig config);
}
