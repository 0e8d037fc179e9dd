/*
 * Syncs settings with the watch. sync chains reads of alarms, device settings and sleep info into
 * a new NotifyDataHolder, and gives it to the view only when all three succeed. saveSettings
 * chains writes of the record list, sleep config and device settings from a holder. A saving flag
 * blocks overlapping saves and is reset before the view hears the outcome.
 */
package presenter2;

import app.mvp.NotifyDataHolder;
import device.AbstractWatchDevice;
import device.core.DeviceManager;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

public class SettingsSyncPresenter extends BaseSyncPresenter {
    /**
     * Guards saveSettings only; concurrent syncs are not blocked.
     */
    private boolean saving = false;

    @Override
    public void sync() {
        // A new holder for each sync keeps parallel or failed syncs apart.
        final NotifyDataHolder dataHolder = new NotifyDataHolder();

        // Not declared final, but it is never reassigned, so the anonymous tasks below may capture
        // it.
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();

        // A null device makes isConnected send onDisconnected, so this just returns.
        if (!isConnected(device)) {
            return;
        }

        if (getView() != null) {
            getView().onSyncStart();
        }


        // The three reads are chained in a fixed order, and each one fills its own part of the
        // holder.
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

                // Any failed read ends the sync here, and whatever the holder collected so far is
                // discarded.
                if (getView() != null) {
                    getView().onSyncError();
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (getView() != null) {
                    // Reached only after all three reads, so the items, settings and summary have
                    // all been set.
                    getView().onSettingsLoaded(dataHolder);
                }
            }
        });
    }

    @Override
    public void saveSettings(final NotifyDataHolder dataHolder) {
        final AbstractWatchDevice device = DeviceManager.getInstance().getDevice();

        // Checked before the connection, so a repeat request while saving gets onSaving and no
        // disconnect notice.
        if (saving) {
            if (getView() != null) {
                getView().onSaving();
            }
            return;
        }

        // Returns before the flag is set, so a missing device cannot leave saving stuck.
        if (!isConnected(device)) {
            return;
        }

        if (getView() != null) {
            getView().onSaving();
        }

        // Set only once the save is certain to start.
        saving = true;

        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                // BooleanCallback ignores the device's Boolean, so only fail() stops the chain.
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

                // Reset before the view call, so the view may retry straight from onSaveFailed.
                saving = false;

                if (getView() != null) {
                    getView().onSaveFailed();
                }

            }

            @Override
            public void onSuccess(Boolean aBoolean) {

                // Reset before onSaveDone, which allows an immediate new save from the view.
                saving = false;

                if (getView() != null) {
                    getView().onSaveDone();
                }
            }
        });
    }
}
