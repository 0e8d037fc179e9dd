/*
 * Reads the connected device's remind configuration into a ReportView and writes an edited one
 * back. fetchLatest quietly does nothing when the manager reports no connection. saveData instead
 * checks the device's readiness and shows a text message. A saving flag rejects a second save
 * while a write is in flight, and both device callbacks clear it.
 */
package presenter2;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

import app.ble.timesync.TimeWindowConfig;
import app.mvp.WeakViewPresenter;
import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceManager;

/**
 * Loads and saves the remind info as a single TimeWindowConfig.
 */
public class DataPresenter extends WeakViewPresenter<ReportView> {
    /**
     * Set just before the device write and cleared in both of its callbacks, so saves stay blocked
     * until the device answers.
     */
    private boolean saving = false;

    public void fetchLatest() {
        // Without a connection this returns quietly, and the view gets neither a loaded nor a
        // failed callback.
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            return;
        }

        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();

        device.getRemindInfo(new Callback2<TimeWindowConfig>() {
            @Override
            public void successfully(TimeWindowConfig remindInfo) {
                // The view may have detached while the device was answering, so it is checked
                // inside the callback, not before the request.
                if (getView() != null) {
                    getView().onReportLoaded(remindInfo);
                }
            }

            @Override
            public void fail() {
                if (getView() != null) {
                    getView().onReportFailed();
                }
            }
        });
    }

    public void saveData(TimeWindowConfig data) {
        // This path asks the device itself whether it is ready, rather than asking the manager
        // about the connection as fetchLatest does, and it tells the view why nothing happened.
        if (!DeviceManager.getInstance().getDevice().isReady()) {
            if(getView() != null){
                getView().showMessage(SydalioHelper.getString(NoerdenApp.getContext(), R.string.txt_disconnect_notify));
            }
            return;
        }

        // A second save during a write gets the wait message and sends nothing to the device.
        if(saving){
            if(getView() != null){
                getView().showMessage(SydalioHelper.getString(NoerdenApp.getContext(), R.string.saving_wait));
            }
            return;
        }

        // Set before the asynchronous call, so a save requested before the device answers hits the
        // guard above.
        saving = true;
        DeviceManager.getInstance().getDevice().setRemindConfig(data, new Callback2<Boolean>() {
            @Override
            public void successfully(Boolean aBoolean) {
                if (getView() != null) {
                    getView().onReportSaved();
                }

                // The flag is cleared after the view is notified, so a save started from inside
                // onReportSaved is still rejected as in progress.
                saving = false;
            }

            @Override
            public void fail() {
                if (getView() != null) {
                    getView().onReportError();
                }

                // Cleared on failure too, otherwise one failed write would block every later save.
                saving = false;
            }
        });
    }
}
