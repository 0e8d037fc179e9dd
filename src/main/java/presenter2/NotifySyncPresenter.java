/*
 * Syncs notification settings with the watch. sync chains three reads (alarms, then device
 * settings, then sleep info) into one fresh NotifyDataHolder, and shows it only from the chain's
 * success handler. saveSettings chains three writes (record list, sleep config, then device
 * settings) taken from a holder. A saving flag stops overlapping saves and is reset on both
 * success and failure. Every view call is guarded, because the view may have gone.
 */
package presenter2;

import app.mvp.NotifyDataHolder;
import app.util.DebugLog;
import device.AbstractWatchDevice;
import device.core.DeviceManager;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

public class NotifySyncPresenter extends BaseSyncPresenter {
    /**
     * Guards saveSettings only; sync has no such guard, so overlapping syncs each run their own
     * chain with their own holder.
     */
    private boolean saving = false;

    @Override
    public void sync() {
        // A new holder for each sync, so a failed or overlapping sync never shares data with
        // another one.
        final NotifyDataHolder dataHolder = new NotifyDataHolder();

        final AbstractWatchDevice device = DeviceManager.getInstance().getDevice();

        // isConnected has already told the view onDisconnected here, so no start event is sent.
        if (!isConnected(device)) {
            return;
        }

        // Sent only after the device check, so a view never sees a start without a matching error
        // or loaded result.
        if (getView() != null) {
            getView().onSyncStart();
        }


        // The reads are chained in this order: alarms fill the items, device settings fill the
        // time range, and sleep info fills the summary.
        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                syncAlarms(device, callback, dataHolder);
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                syncDevice(device, callback, dataHolder);
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                syncSleepInfo(device, callback, dataHolder);
            }
        }).start(new TaskCallback<Boolean>() {
            @Override
            public void onFail(int code, String msg) {

                // Any failed step ends here. Code and message are ignored, and the base helpers
                // always send 0 and an empty string anyway.
                if (getView() != null) {
                    getView().onSyncError();
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // The holder is handed over only on success, when every step has stored its part.
                if (getView() != null) {
                    getView().onSettingsLoaded(dataHolder);
                }
            }
        });
    }

    @Override
    public void saveSettings(final NotifyDataHolder dataHolder) {
        // Debug log only; it has no effect on the save.
        DebugLog.logMessage("sendNotifySetting", "sendNotifySetting");
        final AbstractWatchDevice device = DeviceManager.getInstance().getDevice();

        // The in-flight check comes before the connection check, so a repeat request gets onSaving
        // again rather than a disconnect notice.
        if (saving) {
            if (getView() != null) {
                getView().onSaving();
            }
            return;
        }

        // Checked before the flag is set, so a missing device never leaves saving stuck at true.
        if (!isConnected(device)) {
            return;
        }

        if (getView() != null) {
            // onSaving marks both a newly started save and, above, one that is already running.
            getView().onSaving();
        }

        saving = true;

        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                // Each write is wrapped in BooleanCallback, so the device's Boolean result is not
                // inspected and only fail() stops the chain.
                device.setRecordList(dataHolder.getItems(), new BooleanCallback(callback));
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                device.setSleepConfig(dataHolder.getSummary(), new BooleanCallback(callback));
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                device.setDeviceSettings(dataHolder.getSettings(), new BooleanCallback(callback));
            }
        }).start(new TaskCallback<Boolean>() {
            @Override
            public void onFail(int code, String msg) {

                // Cleared before the view is notified, so the view can start a new save from
                // inside onSaveFailed.
                saving = false;

                if (getView() != null) {
                    getView().onSaveFailed();
                }

            }

            @Override
            public void onSuccess(Boolean aBoolean) {

                // Cleared before onSaveDone for the same reason, which allows an immediate resave
                // from the view.
                saving = false;

                if (getView() != null) {
                    getView().onSaveDone();
                }
            }
        });
    }
}
