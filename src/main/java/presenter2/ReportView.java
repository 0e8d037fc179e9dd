package presenter2;

import app.ble.timesync.TimeWindowConfig;
import app.view.MvpView;

/**
 * View for DataPresenter: load and save results for one TimeWindowConfig.
 */
public interface ReportView extends MvpView {

    void onReportLoaded(TimeWindowConfig remindInfo);

    void onReportError();

    void onReportFailed();

    void onReportSaved();

    void showMessage(String message);
}
