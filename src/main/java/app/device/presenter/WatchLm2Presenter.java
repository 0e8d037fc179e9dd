/*
 * Watch presenter that keeps a device switch (stored as the music flag in DevicePrefs) in step
 * with the watch and runs a reminder flow (stored as the energy flag). On connect it registers
 * stateCallback with setBooleanCallback, and the state the watch reports is written to prefs and
 * view. A user change through setDeviceEnabled updates prefs and view, then after 500 ms sends
 * setEnabled, and retryCallback reverts on failure. applyReminder sets the energy flag and after
 * 100 ms calls setBooleanCallbackE. connect clears that flag on its next run instead of
 * connecting. Two static flags make a first refresh and a loading prompt happen once per process.
 */
package app.device.presenter;

import android.os.Handler;
import android.util.Log;

import device.core.DeviceManager;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.model.DeviceModel;

import com.smart.smartble.smartBle.BleDevice;

import app.device4.DeviceDetailView;
import app.prefs2.DevicePrefs;
import ble.manager.BleManagerFacade;
import device.Callback2;

public abstract class WatchLm2Presenter extends BaseWatchPresenter {
    // Process-wide flags so the one-time refresh/prompt is shown only once.
    private static boolean initialized;
    /**
     * Separate handlers so the 500 ms switch write and the 100 ms reminder call are debounced
     * independently.
     */
    private Handler watchHandler = new Handler();
    private Handler callbackHandler = new Handler();
    /**
     * Per instance, and set once stateCallback is registered, so onDataChanged registers only
     * once.
     */
    private boolean registered = false;
    private static boolean callbackShown;
    private Callback2<Boolean> stateCallback = new Callback2<Boolean>() {
        @Override
        public void successfully(Boolean state) {
            // While the model's MAC is not connected, the switch is forced off whatever the watch
            // reports. A reported true triggers setLoading(true) only the first time in the
            // process.
            if (!isDeviceOnline()) {
                DevicePrefs.setMusicEnabled(model.getDevice_id(), false);
                updateViewState(false);
                if (!callbackShown && state) {
                    callbackShown = true;
                    getView().setLoading(state);
                }
            } else {
                DevicePrefs.setMusicEnabled(model.getDevice_id(), state);
                updateViewState(state);
            }
        }

        @Override
        public void fail() {

        }
    };
    private Callback2<Boolean> retryCallback = new Callback2<Boolean>() {
        @Override
        public void successfully(Boolean state) {
        }

        @Override
        public void fail() {
            // setDeviceEnabled already saved the requested value, so negating the pref restores
            // the earlier one; e.g. requested true, write fails, pref and view become false.
            boolean newState = !DevicePrefs.isMusicEnabled(model.getDevice_id());
            DevicePrefs.setMusicEnabled(model.getDevice_id(), newState);
            updateViewState(newState);
        }
    };

    private Callback2<Boolean> closeCallback = new Callback2<Boolean>() {
        @Override
        public void successfully(Boolean state) {
        }

        @Override
        public void fail() {
            // A failed reminder call turns logging off in BleManagerFacade.
            BleManagerFacade.getInstance().setLogEnabled(false);
        }
    };

    public WatchLm2Presenter(DeviceModel deviceModel, DeviceDetailView view) {
        super(deviceModel, view);
    }

    /**
     * Does nothing without a connected device. Otherwise it cancels any pending reminder call and
     * schedules a new one 100 ms later.
     */
    private void postDelayedEnable(boolean isON) {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            return;
        }
        callbackHandler.removeCallbacksAndMessages(null);
        callbackHandler.postDelayed(new DelayedDisableRunnable(isON), 100);
    }

    /**
     * Requires BLE support but not a connection. Repeated calls within 500 ms send only the last
     * value.
     */
    private void scheduleSync(boolean isON) {
        if (!BleManagerFacade.getInstance().isSupported()) {
            return;
        }
        watchHandler.removeCallbacksAndMessages(null);
        watchHandler.postDelayed(new DelayedEnableRunnable(isON), 500);
    }

    private class DelayedDisableRunnable implements Runnable {
        private boolean isON;

        public DelayedDisableRunnable(boolean isON) {
            this.isON = isON;
        }

        @Override
        public void run() {
            if (DeviceManager.getInstance().getDevice() != null) {
                DeviceManager.getInstance().getDevice().setBooleanCallbackE(closeCallback);
            }
        }
    }

    private class DelayedEnableRunnable implements Runnable {
        private boolean enable;

        public DelayedEnableRunnable(boolean enable) {
            this.enable = enable;
        }

        @Override
        public void run() {
            if (DeviceManager.getInstance().getDevice() != null) {
                DeviceManager.getInstance().getDevice().setEnabled(enable, retryCallback);
            }
        }
    }

    @Override
    public void setScanning(boolean isON) {
        // Treated as a manual reminder request, so isAuto is false.
        applyReminder(isON, false);
    }

    @Override
    public void connect() {
        Log.w(TAG, "BaseWatchLM2Presenter  connect");
        // With Bluetooth off, the notice is shown and connectDevice still runs when a model
        // exists, skipping the disconnect and flag checks below.
        if (!BleManagerFacade.getInstance().isBluetoothEnabled(NoerdenApp.getContext())) {
            host.showBluetoothOff();
            if (model != null) {
                connectDevice(model.getMac(), model.getType_name());
            }
            return;
        }
        Log.w(TAG, "BaseWatchLM2Presenter  connect1");
        Log.w(TAG, "BaseWatchLM2Presenter  connect2");
        if (BleManagerFacade.getInstance().isSupported()) {
            disconnectDevice();
        }
        Log.w(TAG, "BaseWatchLM2Presenter  connect3");
        // A set energy flag is cleared and only a refresh is shown. This call does not connect, so
        // the next connect proceeds.
        if (DevicePrefs.isEnergyEnabled(model.getDevice_id())) {
            DevicePrefs.setEnergyEnabled(model.getDevice_id(), false);
            getView().onDataRefresh();
            return;
        }
        // The first connect in the process also refreshes the view before connecting.
        if (!initialized) {
            initialized = true;
            getView().onDataRefresh();
        }
        connectDevice(model.getMac(), model.getType_name());
    }

    @Override
    protected void onDeviceDisconnected(BleDevice bleDevice) {
        updateViewState(false);
    }

    @Override
    protected void onDeviceConnected(BleDevice bleDevice) {
        // Shows the saved switch state, then registers for the watch's reported state, which may
        // override it.
        updateViewState(DevicePrefs.isMusicEnabled(model.getDevice_id()));
        registerStateCallback();
    }

    public void applyReminder(boolean isON, boolean isAuto) {
        // No connected MAC means a refresh only. On with isAuto goes to the view through
        // onConnectResult. Off means a refresh. Only a manual on saves the energy flag and
        // schedules the delayed call.
        if (!hasValidMac()) {
            getView().onDataRefresh();
            return;
        }
        if (isON && isAuto) {
            getView().onConnectResult(model, isON);
            return;
        }
        if (!isON) {
            getView().onDataRefresh();
            return;
        }
        DevicePrefs.setEnergyEnabled(model.getDevice_id(), true);
        postDelayedEnable(isON);
    }

    public void registerStateCallback() {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            return;
        }
        // registered becomes true only when a device object exists to register on.
        if (DeviceManager.getInstance().getDevice() != null) {
            registered = true;
            DeviceManager.getInstance().getDevice().setBooleanCallback(stateCallback);
        }

    }

    protected boolean isDeviceOnline() {
        if (model == null) {
            return false;
        }
        // Asks BleManagerFacade whether this MAC is connected; false with no model.
        return BleManagerFacade.getInstance().isConnected(model.getMac());
    }

    public void openDeviceSettings() {
        if (!hasValidMac()) {
            getView().showNotConnected();
            return;
        }
        getView().openDeviceHome(model);
    }

    public void setDeviceEnabled(boolean isON) {
        // Turning on while offline keeps the view off and shows loading, without touching prefs or
        // sending anything. All other cases save, update the view and schedule the write.
        if (isON && !isDeviceOnline()) {
            updateViewState(!isON);
            getView().setLoading(isON);
        } else {
            DevicePrefs.setMusicEnabled(model.getDevice_id(), isON);
            updateViewState(isON);
            scheduleSync(isON);
        }
    }

    public void updateViewState(boolean isON) {
        getView().setMeasuring(isON);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // The view shows the saved switch only for a connected MAC, otherwise off. After that, the
        // state callback is registered if it has not been yet.
        if (DeviceUtils.isConnectedDevice(model.getMac())) {
            updateViewState(DevicePrefs.isMusicEnabled(model.getDevice_id()));
        } else {
            updateViewState(false);
        }
        if (registered) {
            return;
        }
        registerStateCallback();
    }
}
