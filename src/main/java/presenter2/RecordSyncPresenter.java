/*
 * Reads and writes a ReminderConfig made of two TimeWindowConfig parts: the device's remind info
 * as the primary part and its watch config as the secondary part. syncAll chains the two reads
 * into a new config and gives it to the SyncView on success. saveRecord validates the config and
 * then chains the two writes. A saving flag blocks overlapping saves and is reset on both
 * outcomes.
 */
package presenter2;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

import app.ble.timesync.TimeWindowConfig;
import app.mvp.ReminderConfig;
import app.mvp.WeakViewPresenter;
import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceManager;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

public class RecordSyncPresenter extends WeakViewPresenter<SyncView> {

    /**
     * True from the start of a save chain until its final success or failure handler runs.
     */
    private boolean saving = false;

    public void syncAll() {
        // With no connection this returns quietly, and the view gets neither loaded nor failed.
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            return;
        }

        final AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        // A fresh config for each sync, so a failed sync never leaves half-filled data in one the
        // view already holds.
        final ReminderConfig config = new ReminderConfig();

        // Remind info is read first into the primary part, and the watch config follows into the
        // secondary part.
        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                syncRemindInfo(device, callback, config);
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                syncWatchConfig(device, callback, config);
            }
        }).start(new TaskCallback<Boolean>() {
            @Override
            public void onFail(int code, String msg) {
                // The config may already hold the primary part when the second read fails, but it
                // is never passed to the view.
                if (getView() != null) {
                    getView().onSyncFailed();
                }

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (getView() != null) {
                    // Reached only after both reads have stored their parts.
                    getView().onLoaded(config);
                }
            }
        });
    }

    /**
     * Failure reports code 0 with an empty message and leaves the primary part unset.
     */
    protected void syncRemindInfo(AbstractWatchDevice device, final TaskCallback<Boolean> callback, final ReminderConfig config) {
        device.getRemindInfo(new Callback2<TimeWindowConfig>() {
            @Override
            public void successfully(TimeWindowConfig remindInfo) {
                config.setPrimaryConfig(remindInfo);
                callback.onSuccess(true);
            }

            @Override
            public void fail() {
                // Both read helpers fail the same way, so onSyncFailed cannot tell which read
                // broke.
                callback.onFail(0, "");
            }
        });
    }

    /**
     * Fills the secondary part from the device's watch config; a failure leaves it unset.
     */
    protected void syncWatchConfig(AbstractWatchDevice device, final TaskCallback<Boolean> callback, final ReminderConfig config) {
        device.getWatchConfig(new Callback2<TimeWindowConfig>() {
            @Override
            public void successfully(TimeWindowConfig timeWindowConfig) {
                config.setSecondaryConfig(timeWindowConfig);
                callback.onSuccess(true);
            }

            @Override
            public void fail() {
                callback.onFail(0, "");
            }
        });
    }

    /**
     * Checks run in this order: connection (with a message), a config that is present and
     * configured (silent), and then a save already in flight (with a wait message). Only then is
     * the flag set and the chain started.
     */
    public void saveRecord(final ReminderConfig config) {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            // Unlike the other view calls in this class, this one does not check getView() for
            // null first.
            getView().showMessage(SydalioHelper.getString(NoerdenApp.getContext(), R.string.txt_disconnect_notify));
            return;
        }

        // A null or unconfigured config is dropped without any view feedback and without touching
        // the flag.
        if(config == null || !config.isConfigured()){
            return;
        }

        if (saving) {
            if (getView() != null) {
                getView().showMessage(SydalioHelper.getString(NoerdenApp.getContext(), R.string.saving_wait));
            }
            return;
        }

        // Set only after all the checks pass, so a rejected request never leaves the flag stuck.
        saving = true;
        final AbstractWatchDevice device = DeviceManager.getInstance().getDevice();

        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                // The primary part goes through setRemindConfig, the same device write
                // DataPresenter uses for remind info.
                device.setRemindConfig(config.getPrimaryConfig(), new SaveCallback(callback));
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                // Runs only if the first write succeeded, and writes the secondary part through
                // setWatchConfig.
                device.setWatchConfig(config.getSecondaryConfig(), new SaveCallback(callback));
            }
        }).start(new TaskCallback<Boolean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().onSaveFailed();
                }

                // Cleared after the view is notified, so a save started from inside onSaveFailed
                // is still rejected as in progress.
                saving = false;
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (getView() != null) {
                    getView().onSaveSuccess();
                }

                // The same order as on failure: the view handler runs while saving is still true.
                saving = false;
            }
        });
    }

    /**
     * Adapts a device write callback to the chain's TaskCallback. The device's Boolean is ignored
     * and success always forwards TRUE.
     */
    protected class SaveCallback implements Callback2<Boolean> {

        private TaskCallback<Boolean> callback;

        public SaveCallback(TaskCallback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void successfully(Boolean t) {
            callback.onSuccess(Boolean.TRUE);
        }

        @Override
        public void fail() {
            callback.onFail(0, "");
        }
    }
}
