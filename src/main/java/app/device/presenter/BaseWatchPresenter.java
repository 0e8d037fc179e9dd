/*
 * Base presenter for one watch row in the device list. The constructor registers a BLE event
 * listener and a Bluetooth on/off listener, and detachView removes them. BLE events whose address
 * matches the model's MAC become DeviceStatus values on the view. On connect it asks the active
 * device for battery and settings, and saves changed version strings to the database and triggers
 * a sync. One active watch object is held in the DeviceManager singleton: connectDevice replaces
 * it, and deleting the current watch switches to the first remaining one. Subclasses supply
 * onDeviceConnected and onDeviceDisconnected, which the listener calls after updating status.
 */
package app.device.presenter;

import adapter.BleConnectionAdapter;

import cn.pritenix.common.enums.DeviceStatus;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.sync.SyncUtils;

import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.BleHelper;

import app.ble.listener.BleDeviceListener;
import app.device4.DeviceDetailView;
import app.device4.DeviceScanView;
import app.callback3.SimpleCallback;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.util.DebugLog;
import app.util.HandlerUtils;
import ble.manager.BleManagerFacade;
import org.greenrobot.eventbus.EventBus;
import device.AbstractWatchDevice;
import device.Callback2;
import device.DeviceFactory;
import device.core.DeviceManager;
import ble.device.BatteryInfo;
import ble.device.DeviceInfo;
import monitor.BluetoothMonitor;
import listener.BluetoothStateListener;
import date.DateFormatHelper;

import java.util.List;

public abstract class BaseWatchPresenter extends BaseModelPresenter<DeviceModel> implements DeviceScanView<DeviceModel> {
    /**
     * getClass() gives the runtime subclass, so log tags name the concrete presenter.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Receives the reply to getDeviceInfo and shows the battery value through updateProgress, but
     * only while this model is the current device.
     */
    private Callback2<BatteryInfo> batteryCallback = new Callback2<BatteryInfo>() {
        @Override
        public void successfully(BatteryInfo batteryInfo) {
            if (!isCurrentDevice()) {
                return;
            }
            int battery = batteryInfo.getBattery();
            getView().updateProgress(battery);
        }

        @Override
        public void fail() {
        }
    };
    /**
     * Last version strings read from the device, each cut down by DeviceUtils; they start empty.
     */
    private String version = "";
    private String mcuVersion = "";
    private String bleVersion = "";
    private Callback2 versionCallback = new Callback2<DeviceInfo>() {
        @Override
        public void successfully(DeviceInfo deviceInfo) {
            if (!isCurrentDevice()) {
                return;
            }
            version = deviceInfo.getVersionName();
            version = DeviceUtils.getThreePartVersion(version);
            // Both version and mcuVersion come from getVersionName(). The first is cut to three parts
            // and the second to two.
            mcuVersion = deviceInfo.getVersionName();
            mcuVersion = DeviceUtils.getTwoPartVersion(mcuVersion);
            bleVersion = deviceInfo.getBleVersion();
            bleVersion = DeviceUtils.getTwoPartVersion(bleVersion);
            // Writes to the model, database and sync only when one of the three differs, ignoring
            // case. A model version of null never matches, because equalsIgnoreCase(null) returns
            // false, so the first read always saves.
            if (!version.equalsIgnoreCase(model.getVersion()) || !mcuVersion.equalsIgnoreCase(model.getMcuVersion()) || !bleVersion.equalsIgnoreCase(model.getBleVersion())) {
                DebugLog.logWarn(TAG, "update mVersion=" + version + " mMcuVersion=" + mcuVersion + " mBleVersion=" + bleVersion);
                model.setVersion(version);
                model.setMcuVersion(mcuVersion);
                model.setBleVersion(bleVersion);
                DBService.getInstance().updateDeviceById(model.getDevice_id(), version, mcuVersion, bleVersion);
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.Device);
            }
            // Runs whether or not the versions changed, so every settings reply updates the view.
            getView().onSignalChanged(model, 2);
        }

        @Override
        public void fail() {

        }
    };
    /**
     * Events for another address mostly mark this row DISCONNECTED (connected, searching,
     * connecting, disconnected). Pairing, paired, pair-failed and DFU events for other devices are
     * ignored.
     */
    private BleDeviceListener bleListener = new BleConnectionAdapter() {
        @Override
        public void onDeviceConnected(BleDevice bleDevice) {
            DebugLog.logError(TAG, "connectedDevice " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.CONNECTED);
                // Order matters: status first, then battery and settings requests on the
                // now-active device, then the subclass hook.
                registerBatteryCallback();
                registerVersionCallback();
                BaseWatchPresenter.this.onDeviceConnected(bleDevice);
            } else {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
                BaseWatchPresenter.this.onDeviceDisconnected(bleDevice);
            }
        }

        @Override
        public void onScanStarted() {
            DebugLog.logError(TAG, "leSanStart");
        }

        @Override
        public void onPairFailed(BleDevice bleDevice) {
            DebugLog.logError(TAG, "pairFail " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.PAIR_FAILED);
            }
        }

        @Override
        public void onNoBroadcast(BleDevice bleDevice) {
            DebugLog.logError(TAG, "noBroadcast " + bleDevice.toString());
        }

        @Override
        public void onSearching(BleDevice bleDevice) {
            DebugLog.logError(TAG, "searchingDevice " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.SEARCHING);
            } else {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
            }
        }

        @Override
        public void onPairing(BleDevice bleDevice) {
            DebugLog.logError(TAG, "pairing " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.PAIRING);
            }
        }

        @Override
        public void onPaired(BleDevice bleDevice) {
            DebugLog.logError(TAG, "paired " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.PAIRED);
            }
        }

        @Override
        public void onDfu(BleDevice bleDevice) {
            DebugLog.logError(TAG, "dfu " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                // A DFU event for this device reloads the whole device list instead of setting a
                // status.
                getView().refreshDevices();
            }
        }

        @Override
        public void onDeviceDisconnected(BleDevice bleDevice) {
            DebugLog.logError(TAG, "connectFail " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
                BaseWatchPresenter.this.onDeviceDisconnected(bleDevice);
            } else {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
            }
        }

        @Override
        public void onConnecting(BleDevice bleDevice) {
            DebugLog.logError(TAG, "connecting " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.CONNECTING);
            } else {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
            }
        }
    };
    /**
     * Acts only when a watch entity exists. Bluetooth off shows BLE_OFF on every row. When it
     * comes on, the current device shows SEARCHING unless there is no BLE manager or the user
     * disconnected it, and other rows show DISCONNECTED.
     */
    private BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean isOn) {
            if (DeviceUtils.hasWatchEntity()) {
                if (isOn) {
                    if (isCurrentDevice()) {
                        BleHelper manager = BleManagerFacade.getLeManager();
                        if (manager == null || manager.isUserDisconnected()) {
                            getView().onStatusChanged(DeviceStatus.DISCONNECTED);
                        } else {
                            getView().onStatusChanged(DeviceStatus.SEARCHING);
                        }
                    } else {
                        getView().onStatusChanged(DeviceStatus.DISCONNECTED);
                    }
                } else {
                    getView().onStatusChanged(DeviceStatus.BLE_OFF);
                }
            }
        }
    };

    public BaseWatchPresenter(DeviceModel deviceModel, DeviceDetailView view) {
        super(deviceModel, view);
        // Listeners are added through static and singleton registries, so they keep this presenter
        // reachable until detachView removes them.
        registerListeners();
    }

    private void registerListeners() {
        AbstractWatchDevice.addBleListener(bleListener);
        BluetoothMonitor.getInstance().addListener(bluetoothStateListener);
    }

    /**
     * Reports this model as the account's current "watch" to the server; the only reply handled is
     * a success log line.
     */
    private void uploadCurrentDevice() {
        if (model == null) {
            return;
        }
        DeviceRequest.updateCurrentDevice(AccountPrefs.getAccountId(), model.getDevice_id(), "watch", new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(String result) {
                DebugLog.logWarn(TAG, "updateCurrentDevice success");
            }
        });
    }

    /**
     * No-ops here; subclasses override them with their own toggle behaviour.
     */
    @Override
    public void setScanning(boolean isON) {
    }

    @Override
    public void setConnecting(boolean isON) {
    }

    public void openDeviceSetting() {
        if (!hasValidMac()) {
            getView().showNotConnected();
            return;
        }
        getView().onDeviceUpdatedDetail(model);
    }

    /**
     * True when the model's MAC equals, ignoring case, the MAC that DeviceUtils reports as
     * current; false with no model.
     */
    protected boolean isCurrentDevice() {
        if (model == null) {
            return false;
        }
        String mac = DeviceUtils.getCurrentScaleMac();
        if (!model.getMac().equalsIgnoreCase(mac)) {
            return false;
        }
        return true;
    }

    /**
     * Matches a BLE event to this row by comparing the event device's address with the model's
     * MAC, ignoring case. A null event, null inner device or null model never matches.
     */
    protected boolean isSameDevice(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getDevice() == null || model == null) {
            return false;
        }
        if (!model.getMac().equalsIgnoreCase(bleDevice.getDevice().getAddress())) {
            return false;
        }
        return true;
    }

    /**
     * True only when DeviceUtils sees the model's MAC as connected; gates actions that need a live
     * link.
     */
    protected boolean hasValidMac() {
        if (model == null) {
            return false;
        }
        return DeviceUtils.isConnectedDevice(model.getMac());
    }

    /**
     * Disconnects whatever device DeviceManager currently holds, which need not be this row's
     * model.
     */
    protected void disconnectDevice() {
        if (DeviceManager.getInstance().getDevice()!= null) {
            DebugLog.logMessage("Disconnect Debug", "disConnectDevice baseWatchBox");
            DeviceManager.getInstance().getDevice().disconnect(new SimpleCallback<>());
        }
    }

    protected void registerBatteryCallback() {
        AbstractWatchDevice abstractWatchDevice = DeviceManager.getInstance().getDevice();
        if (abstractWatchDevice != null) {
            // getDeviceInfo supplies the BatteryInfo used by batteryCallback.
            abstractWatchDevice.getDeviceInfo(batteryCallback);
        }
    }

    @Override
    public void detachView() {
        // After the base detach, both listeners are unregistered so later BLE or Bluetooth events
        // no longer reach this view.
        super.detachView();
        AbstractWatchDevice.removeBleListener(bleListener);
        BluetoothMonitor.getInstance().removeListener(bluetoothStateListener);

    }

    protected DeviceDetailView getView() {
        return (DeviceDetailView) view;
    }

    protected void registerVersionCallback() {
        AbstractWatchDevice abstractWatchDevice = DeviceManager.getInstance().getDevice();
        if (abstractWatchDevice != null) {
            // getSettings supplies the DeviceInfo from which versionCallback takes the version
            // strings.
            abstractWatchDevice.getSettings(versionCallback);
        }
    }

    @Override
    public void connect() {
        if (model == null) {
            return;
        }
        // When BLE is supported the active device is disconnected before connectDevice replaces
        // it.
        if (BleManagerFacade.getInstance().isSupported()) {
            disconnectDevice();
        }
        connectDevice(model.getMac(), model.getType_name());
    }

    @Override
    protected void onDelete(final DeviceModel deviceModel) {
        final String deviceId = deviceModel.getDevice_id();
        // The Runnable goes through HandlerUtils.postToMain, so all prefs, adapter and view
        // updates below happen in that posted Runnable.
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                DeviceEntity currentDeviceEntity = DevicePrefs.getCurrentDevice();
                if (currentDeviceEntity != null) {
                    // Deleting the current watch disconnects it, clears it, then makes the first
                    // sorted remaining watch current and connects it, and posts "del_cur".
                    // Deleting any other watch posts "del". If no current device is stored,
                    // neither event is posted.
                    if (currentDeviceEntity.getDevice_id().equals(deviceId)) {
                        disconnectDevice();
                        DevicePrefs.clearCurrentDevice();
                        List<DeviceEntity> watchList = DeviceUtils.getInstance().getSortedWatchDevices();
                        if (watchList != null && watchList.size() > 0) {
                            DeviceEntity watchDeviceEntity = watchList.get(0);
                            DevicePrefs.setCurrentDevice(watchDeviceEntity);
                            DeviceUtils.connectDevice(watchDeviceEntity);
                        }
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.WatchDevice).setMsg("del_cur"));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.WatchDevice).setMsg("del"));
                    }
                }
                // Clearing model makes later calls such as isCurrentDevice and uploadCurrentDevice
                // return early for this deleted row.
                if (model != null && model.getDevice_id().equals(deviceId)) {
                    model = null;
                }
                // Rows are removed by device id, so the checks below see the list without the
                // deleted device.
                host.getDeviceAdapter().removeLayout(deviceId);
                if (DeviceUtils.isLife2OrMate2Watch(deviceModel)) {
                    getView().onSyncFinished();
                }
                // "clear" is posted once no watch row remains, and updateEmptyState runs once the
                // list has no items at all.
                if (!host.getDeviceAdapter().containsDeviceType(DeviceType.WATCH)) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.WatchDevice).setMsg("clear"));
                }
                if (host.getDeviceAdapter().getItemCount() <= 0) {
                    host.updateEmptyState();
                }
            }
        });
    }

    /**
     * Shows the device-added view for a connected device, otherwise the not-connected notice.
     */
    @Override
    public void hideLoading() {
        if (!hasValidMac()) {
            getView().showNotConnected();
            return;
        }
        getView().onDeviceAdded(model);
    }

    @Override
    protected void saveField(DeviceModel model, String name) {
        DBService.getInstance().updateDeviceById(model.getDevice_id(), name);
    }

    protected void connectDevice(String mac, String modelName) {
        BleManagerFacade.getInstance().stopLog();
        // Makes this model current before the device is created, so callbacks from the new
        // connection pass isCurrentDevice. The "connect" event is posted only when the current
        // device actually changes.
        if (!isCurrentDevice()) {
            DevicePrefs.setCurrentDevice(model.getDeviceEntity());
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.WatchDevice).setMsg("connect"));
        }
        host.hasDeviceType(DeviceType.WATCH);
        DebugLog.logError(TAG, "startConnectDevice mac=" + mac + ", key=" + modelName);
        // A new device object from the factory for this MAC and type replaces the one in
        // DeviceManager and is set running; the server is then told which device is current.
        AbstractWatchDevice watchDevice = DeviceFactory.createDevice(mac, modelName);
        DeviceManager.getInstance().setDevice(watchDevice);
        watchDevice.setRunning(true);
        DebugLog.logError(TAG, "connectDevice mac=" + mac);
        uploadCurrentDevice();
    }

    @Override
    public void showLoading() {
        // Hands the model to the view's onDeviceRemoved.
        getView().onDeviceRemoved(model);
    }

    /**
     * Called by bleListener after the row status is updated, for a disconnect of this device or a
     * connect of a different one.
     */
    protected abstract void onDeviceDisconnected(BleDevice bleDevice);

    /**
     * Called by bleListener after status is set to CONNECTED and the battery and settings requests
     * are sent.
     */
    protected abstract void onDeviceConnected(BleDevice bleDevice);

    @Override
    public void onDataChanged() {
        DebugLog.logMessage(TAG, String.format("initView:%s", DeviceUtils.isCurrentDeviceBleConnected()));
        // Connected: shows CONNECTED and asks again for battery and settings. Otherwise the status
        // comes from DateFormatHelper. The current row shows it as is, and other rows show it only
        // when it is BLE_OFF, or DISCONNECTED otherwise.
        if (DeviceUtils.isConnectedDevice(model.getMac())) {
            getView().onStatusChanged(DeviceStatus.CONNECTED);
            registerBatteryCallback();
            registerVersionCallback();
        } else {
            DeviceStatus status = DateFormatHelper.getInstance().getDeviceStatus();
            if (isCurrentDevice()) {
                getView().onStatusChanged(status);
            } else {
                if (DeviceStatus.BLE_OFF == status) {
                    getView().onStatusChanged(status);
                } else {
                    getView().onStatusChanged(DeviceStatus.DISCONNECTED);
                }
            }
        }
    }

}
