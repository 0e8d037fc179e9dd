package presenter2;

import app.ble.timesync.DataEntity;
import base.MvpView;

/**
 * View for DataPresenter: load and save results for one DataEntity.
 */
public interface ReportView extends MvpView {

    void onReportLoaded(DataEntity reminderEntity);

    void onReportError();

    void onReportFailed();

    void onReportSaved();

    void showMessage(String message);
}
