/*
 * Single entry point that routes app calls to a set of delegate managers sharing one
 * BluetoothState. init must run first: it builds that state, prepares storage paths and prefs,
 * obtains the BleHelper, dispatches the protocol and asks for a Bluetooth profile proxy. Each
 * delegate (AlarmHandlerManager, BleConnectPresenter, DeviceSyncController, CameraManager,
 * NotifyManager, DeviceHandlerManager, TimeCompatManager, OtaManager, MusicService) is created
 * lazily by its getter from getInstance(bleEnv), and every public method forwards to one of them.
 * Listener add and remove methods return this for chaining, while queries and settings answer
 * through a ValueCallback.
 */
package ble.manager;

import alarm.AlarmBean;
import alarm.AlarmHandlerManager;
import alarm.AlarmRepository;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import app.util.StoragePaths;

import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeCompatManager;
import app.ble.timesync.TimeSetRequest;
import app.callback.ValueCallback;
import app.camera.CameraManager;
import app.listener.AlarmReplayListener;
import app.notify2.AlarmSettings;
import app.notify2.CalendarObserver;
import app.notify2.ColorSet;
import app.notify2.NotifyManager;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;
import app.sync2.ContentRequest;
import app.sync2.DeviceSyncController;
import app.sync2.SportTarget;
import app.sync2.UvReading;

import ble.callback.MeasureDataListener;
import ble.callback.ResultListener;
import ble.callback.StepCountListener;
import ble.connect.BleConnectPresenter;
import ble.connect.ConnectOptions;

import app.callback2.ConfirmCallback;
import app.callback2.DrinkStatusCallback;

import com.smart.notifycomponent.SterilizationStatus;
import com.smart.otacomponent.OTAMode;
import com.smart.otacomponent.OtaManager;
import com.smart.smartble.smartBle.BleHelper;
import com.smart.smartble.smartBle.IBleStatus;
import com.smart.timecomponent.PointerInfo;
import com.syveria.ble.LeManager;

import command.Command;

import app.camera.CameraListener;

import device.core.BluetoothState;
import device.core.PrefsStore;
import device.core.ProtocolSelector;

import ble.device.BatteryInfo;
import ble.device.DeviceBattery;
import ble.device.DeviceHandlerManager;
import ble.device.DeviceInfo;
import ble.device.DevicePatchInfo;


import java.util.List;

import music.control.MusicService;

import app.ota.BleEventListener;

import watch.data.TrainRecord;
import watch.data.ValueTriple;

public class BleManagerFacade implements AlarmRepository {
    /**
     * Written once under the class lock in getInstance.
     */
    private static BleManagerFacade instance;
    /**
     * Created by init and handed to every delegate; null until init runs.
     */
    protected static BluetoothState bleEnv;
    /**
     * Filled in asynchronously by the proxy listener; stays null until the system connects the
     * requested profile, and isConnected reads it.
     */
    private static BluetoothProfile profile;
    /**
     * Set by init; setBleStatus and removeBleStatus dereference it directly, so both need init to
     * have run.
     */
    private static BleHelper leManager;

    /**
     * Cached AlarmHandlerManager, created on the first getScanner call.
     */
    private AlarmHandlerManager scanController;

    /**
     * Cached NotifyManager, created on the first getPeripheral call.
     */
    private NotifyManager peripheral;

    /**
     * Cached DeviceHandlerManager and CameraManager, created by getConnector and getNotifier.
     */
    private DeviceHandlerManager connector;
    private CameraManager notifier;

    /**
     * Cached BleConnectPresenter, created on the first getDataController call.
     */
    private BleConnectPresenter tapeCallback;

    private MusicService settings;

    /**
     * Cached TimeCompatManager, OtaManager and DeviceSyncController, each built by its own getter.
     */
    private TimeCompatManager measureHelper;

    private OtaManager otaHelper;

    private DeviceSyncController commandSender;

    /**
     * Private so instances come only from getInstance.
     */
    private BleManagerFacade() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static BleManagerFacade getInstance() {
        if (instance == null) {
            synchronized (BleManagerFacade.class) {
                if (instance == null) {
                    instance = new BleManagerFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Null before init.
     */
    public static BleHelper getLeManager() {
        return leManager;
    }

    public static BluetoothState getBleEnv() {
        return bleEnv;
    }

    /**
     * Requests the proxy for profile id 4 from the default adapter. The listener stores it on
     * connect and ignores disconnect, so profile keeps its last value afterwards. Without a
     * Bluetooth adapter, getDefaultAdapter returns null and the resulting exception is caught in
     * init.
     */
    private static void bindProfileProxy(Context context) throws Exception {
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int i) {
            }

            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                BleManagerFacade.profile = bluetoothProfile;
            }
        }, 4);
    }

    /**
     * Order matters: bleEnv must exist before BleHelper.getInstance and dispatchProtocol receive
     * it, and StoragePaths.init must precede getExternalRootDir. A failed profile binding is only
     * printed, leaving profile null so isConnected falls back to BluetoothState.
     */
    public static void init(Context context) {
        bleEnv = new BluetoothState();
        CalendarObserver.setAppContext(context);
        StoragePaths.init(context);
        // The root is joined with no separator added, so a root of "/sdcard/" gives
        // "/sdcard/SMART/BLE".
        BleConfig.tag = StoragePaths.getExternalRootDir() + "SMART/BLE";
        leManager = BleHelper.getInstance(context, bleEnv);
        PrefsStore.init(context);
        LeManager.getInstance().startLog(false);
        ProtocolSelector.dispatchProtocol(bleEnv, leManager, false);
        // Set only after setup, replacing BleConfig's default of false.
        BleConfig.logEnabled = true;
        try {
            bindProfileProxy(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the DeviceScanListener on the BleConnectPresenter; removeStepListener undoes it.
     */
    public BleManagerFacade addStepListener(DeviceScanListener listener) {
        getDataController().addCallback(listener);
        return this;
    }

    /**
     * AlarmReplayListeners live on AlarmHandlerManager and are removed from the same delegate.
     */
    public BleManagerFacade addScanFilter(AlarmReplayListener scanFilter) {
        getScanner().addAlarmReplayListener(scanFilter);
        return this;
    }

    public BleManagerFacade removeScanFilter(AlarmReplayListener scanFilter) {
        getScanner().removeAlarmReplayListener(scanFilter);
        return this;
    }

    /**
     * True when BluetoothState reports the address as bonded.
     */
    public boolean isAddressValid(String address) {
        return BluetoothState.isBondedDevice(address);
    }

    /**
     * Returns BluetoothState's connected flag.
     */
    public boolean isSupported() {
        return BluetoothState.isConnectedFlag();
    }

    public boolean isBluetoothEnabled(Context context) {
        return BluetoothState.isBluetoothEnabled(context);
    }

    /**
     * Malformed addresses return false. The profile proxy is used only when it is bound and the
     * API level is 29 or below.
     */
    public boolean isConnected(String address) {
        boolean connected = false;
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            if (profile == null || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                return BluetoothState.isConnectedExternal(address);
            }
            // getRemoteDevice cannot reject the address here because checkBluetoothAddress already
            // accepted it; only STATE_CONNECTED counts, so connecting or disconnecting devices
            // give false.
            if (profile.getConnectionState(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)) == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
            }
            return connected;
        }
        return false;
    }

    /**
     * Calls release on the presenter; disconnectAll is the method that calls stopScan.
     */
    public void stopBleScan() {
        getDataController().release();
    }

    /**
     * True when DeviceSyncController.isReady reports true.
     */
    public boolean isOtaRunning() {
        return getCommandSender().isReady();
    }

    /**
     * AlarmRepository reads and writes go to AlarmHandlerManager, and the answer arrives through
     * the callback.
     */
    @Override
    public void loadAlarms(ValueCallback<List<AlarmBean>> valueCallback) {
        getScanner().getAlarms(valueCallback);
    }

    @Override
    public void saveAlarms(List<AlarmBean> list, ValueCallback<Boolean> valueCallback) {
        getScanner().setAlarms(list, valueCallback);
    }

    /**
     * Stores the flag through PrefsStore.setAuthor; BleConfig.logEnabled is left as it is.
     */
    public BleManagerFacade setLogEnabled(boolean enabled) {
        PrefsStore.getInstance().setAuthor(enabled);
        return this;
    }

    /**
     * Each lazy getter builds its delegate on the first call and reuses it after. The delegate
     * keeps the bleEnv current at that first call, so it must follow init.
     */
    public AlarmHandlerManager getScanner() {
        if (this.scanController == null) {
            this.scanController = AlarmHandlerManager.getInstance(bleEnv);
        }
        return this.scanController;
    }

    /**
     * Same lazy pattern for BleConnectPresenter, which handles scanning, connecting and step
     * listeners.
     */
    public BleConnectPresenter getDataController() {
        if (this.tapeCallback == null) {
            this.tapeCallback = BleConnectPresenter.getInstance(bleEnv);
        }
        return this.tapeCallback;
    }

    /**
     * Same lazy pattern for DeviceSyncController, which holds the data, measure, complete and
     * result listeners.
     */
    public DeviceSyncController getCommandSender() {
        if (this.commandSender == null) {
            this.commandSender = DeviceSyncController.getInstance(bleEnv);
        }
        return this.commandSender;
    }

    /**
     * Same lazy pattern for CameraManager.
     */
    public CameraManager getNotifier() {
        if (this.notifier == null) {
            this.notifier = CameraManager.getInstance(bleEnv);
        }
        return this.notifier;
    }

    /**
     * Same lazy pattern for NotifyManager, which most setting reads and writes below use.
     */
    public NotifyManager getPeripheral() {
        if (this.peripheral == null) {
            this.peripheral = NotifyManager.getInstance(bleEnv);
        }
        return this.peripheral;
    }

    /**
     * Same lazy pattern for DeviceHandlerManager.
     */
    public DeviceHandlerManager getConnector() {
        if (this.connector == null) {
            this.connector = DeviceHandlerManager.getInstance(bleEnv);
        }
        return this.connector;
    }

    /**
     * Same lazy pattern for TimeCompatManager.
     */
    public TimeCompatManager getMeasureHelper() {
        if (this.measureHelper == null) {
            this.measureHelper = TimeCompatManager.getInstance(bleEnv);
        }
        return this.measureHelper;
    }

    /**
     * Calls reset on the presenter; stopLog calls refresh.
     */
    public BleManagerFacade startLog2() {
        getDataController().reset();
        return this;
    }

    public BleManagerFacade stopLog() {
        getDataController().refresh();
        return this;
    }

    /**
     * Hands the ConnectOptions to requestAuthorization; the ValueCallback is raw, so its result
     * type is unchecked here.
     */
    public BleManagerFacade sendTask(ConnectOptions task, ValueCallback valueCallback) {
        getDataController().requestAuthorization(task, valueCallback);
        return this;
    }

    /**
     * Connect listeners are kept by CameraManager.
     */
    public BleManagerFacade addConnectListener(CameraListener connectListener) {
        getNotifier().addConnectListener(connectListener);
        return this;
    }

    /**
     * OTA listeners are kept by OtaManager.
     */
    public BleManagerFacade addOtaListener(BleEventListener bleEventListener) {
        getOtaHelper().addOtaListener(bleEventListener);
        return this;
    }

    /**
     * DrinkStatusCallback, StepCountListener, MeasureDataListener and ResultListener all register
     * on DeviceSyncController.
     */
    public BleManagerFacade addDataListener(DrinkStatusCallback drinkStatusCallback) {
        getCommandSender().addDataListener(drinkStatusCallback);
        return this;
    }

    /**
     * Adds the listener straight to the BleHelper from init, bypassing the delegates.
     */
    public BleManagerFacade setBleStatus(IBleStatus iBleStatus) {
        leManager.addStatusListener(iBleStatus);
        return this;
    }

    public BleManagerFacade addMeasureListener(StepCountListener stepCountListener) {
        getCommandSender().addMeasureListener(stepCountListener);
        return this;
    }

    public BleManagerFacade addCompleteListener(MeasureDataListener measureDataListener) {
        getCommandSender().addCompleteListener(measureDataListener);
        return this;
    }

    public OtaManager getOtaHelper() {
        if (this.otaHelper == null) {
            this.otaHelper = OtaManager.getInstance(bleEnv);
        }
        return this.otaHelper;
    }

    /**
     * ConfirmCallback registers on DeviceHandlerManager.
     */
    public BleManagerFacade addDeviceListener(ConfirmCallback confirmCallback) {
        getConnector().addDeviceListener(confirmCallback);
        return this;
    }

    public BleManagerFacade addResultListener(ResultListener resultListener) {
        getCommandSender().addResultListener(resultListener);
        return this;
    }

    /**
     * Each remove method mirrors its add on the same delegate and needs the same instance that was
     * added.
     */
    public BleManagerFacade removeStepListener(DeviceScanListener listener) {
        getDataController().removeCallback(listener);
        return this;
    }

    public BleManagerFacade removeConnectListener(CameraListener connectListener) {
        getNotifier().removeConnectListener(connectListener);
        return this;
    }

    public BleManagerFacade removeOtaListener(BleEventListener bleEventListener) {
        getOtaHelper().removeOtaListener(bleEventListener);
        return this;
    }

    public BleManagerFacade removeDataListener(DrinkStatusCallback drinkStatusCallback) {
        getCommandSender().removeDataListener(drinkStatusCallback);
        return this;
    }

    public BleManagerFacade removeBleStatus(IBleStatus iBleStatus) {
        leManager.removeStatusListener(iBleStatus);
        return this;
    }

    public BleManagerFacade removeMeasureListener(StepCountListener stepCountListener) {
        getCommandSender().removeMeasureListener(stepCountListener);
        return this;
    }

    public BleManagerFacade removeDeviceListener(ConfirmCallback confirmCallback) {
        getConnector().removeDeviceListener(confirmCallback);
        return this;
    }

    public BleManagerFacade removeCompleteListener(MeasureDataListener measureDataListener) {
        getCommandSender().removeCompleteListener(measureDataListener);
        return this;
    }

    public BleManagerFacade removeResultListener(ResultListener resultListener) {
        getCommandSender().removeResultListener(resultListener);
        return this;
    }

    /**
     * Only stops the presenter's scan; no disconnect call is made here.
     */
    public void disconnectAll() {
        getDataController().stopScan();
    }

    /**
     * Passes autoReconnect through; the three-argument overload leaves that choice to
     * BleConnectPresenter.
     */
    public void connectDevice(String deviceMac, String deviceName, boolean autoScan, boolean autoReconnect) {
        getDataController().connectDevice(deviceMac, deviceName, autoScan, autoReconnect);
    }

    public void connectDevice(String deviceMac, String deviceName, boolean autoScan) {
        getDataController().connectDevice(deviceMac, deviceName, autoScan);
    }

    /**
     * Writes the music status through MusicService; queryVersion reads it back.
     */
    public void setNotify(boolean enable, ValueCallback<Boolean> valueCallback) {
        getSettings().setMusicStatus(enable, valueCallback);
    }

    /**
     * Battery request on DeviceHandlerManager, answered as BatteryInfo.
     */
    public void queryProfile(ValueCallback<BatteryInfo> battery) {
        getConnector().requestBattery(battery);
    }

    /**
     * Starts the camera through CameraManager; stopCamera is its pair.
     */
    public void queryBattery(ValueCallback<Boolean> valueCallback) {
        getNotifier().startCamera(valueCallback);
    }

    public void stopCamera(ValueCallback<Boolean> valueCallback) {
        getNotifier().stopCamera(valueCallback);
    }

    public void queryVersion(ValueCallback<Boolean> valueCallback) {
        getSettings().getMusicStatus(valueCallback);
    }

    /**
     * Reads NotifyManager's flag state.
     */
    public void queryState(ValueCallback<Boolean> valueCallback) {
        getPeripheral().getFlagState(valueCallback);
    }

    /**
     * Starts vibration through NotifyManager.
     */
    public void vibrate(ValueCallback<Boolean> valueCallback) {
        getPeripheral().startVibration(valueCallback);
    }

    /**
     * Stops sync on DeviceSyncController; querySyncState starts it.
     */
    public void queryStatusFlag(ValueCallback<Boolean> valueCallback) {
        getCommandSender().stopSync(valueCallback);
    }

    public void querySyncState(ValueCallback<Boolean> valueCallback) {
        getCommandSender().startSync(valueCallback);
    }

    /**
     * Serial-number request, answered as DevicePatchInfo.
     */
    public void queryConfig(ValueCallback<DevicePatchInfo> devicePatchInfo) {
        getConnector().requestSerialNumber(devicePatchInfo);
    }

    /**
     * Version request, answered as DeviceInfo.
     */
    public void queryTasks(ValueCallback<DeviceInfo> deviceInfo) {
        getConnector().requestVersion(deviceInfo);
    }

    /**
     * Sleep request on DeviceHandlerManager with a boolean answer.
     */
    public void queryConnectState(ValueCallback<Boolean> valueCallback) {
        getConnector().requestSleep(valueCallback);
    }

    /**
     * Sets NotifyManager's notify mode from AlarmSettings; queryResult registers for AlarmSettings
     * updates.
     */
    public void sendRequestData(AlarmSettings alarmSettings, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setNotifyMode(alarmSettings, valueCallback);
    }

    /**
     * Writes a ColorSet via setDeviceInfo; queryUsers reads one back.
     */
    public void sendData(ColorSet colorSet, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setDeviceInfo(colorSet, valueCallback);
    }

    /**
     * Water-temperature request, answered as DeviceBattery.
     */
    public void queryDeviceInfo(ValueCallback<DeviceBattery> deviceBattery) {
        getConnector().requestWaterTemperature(deviceBattery);
    }

    /**
     * fetchDeviceInfo on DeviceSyncController, answered as TrainRecord.
     */
    public void queryPayload(ValueCallback<TrainRecord> deviceCallback) {
        getCommandSender().fetchDeviceInfo(deviceCallback);
    }

    /**
     * Writes the master switch; queryDataStatus reads it.
     */
    public void setEnabled(boolean on, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setMasterSwitch(on, valueCallback);
    }

    /**
     * Writes a TimeRange config; queryHistory reads it back.
     */
    public void sendSetting(TimeRange timeRange, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setConfig(timeRange, valueCallback);
    }

    /**
     * A ReminderEvent goes to setSchedule here and to setSitSchedule in sendRequest; queryStatus
     * reads the schedule.
     */
    public void sendCommand(ReminderEvent reminderEvent, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setSchedule(reminderEvent, valueCallback);
    }

    public void sendRequest(ReminderEvent reminderEvent, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setSitSchedule(reminderEvent, valueCallback);
    }

    /**
     * Writes one NotifySetting; sendItems and queryRecords write and read the whole list.
     */
    public void sendItem(NotifySetting notifySetting, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setNotifyState(notifySetting, valueCallback);
    }

    public void queryRecords(ValueCallback<List<NotifySetting>> valueCallback) {
        getPeripheral().getNotifyList(valueCallback);
    }

    public void sendItems(List<NotifySetting> list, ValueCallback<Boolean> valueCallback) {
        getPeripheral().setNotifyList(list, valueCallback);
    }

    public void queryDataStatus(ValueCallback<Boolean> valueCallback) {
        getPeripheral().getMasterSwitch(valueCallback);
    }

    /**
     * Sterilization status read, answered as SterilizationStatus.
     */
    public void queryStepStatus(ValueCallback<SterilizationStatus> valueCallback) {
        getPeripheral().getSterilizationStatus(valueCallback);
    }

    /**
     * No callback: the ContentRequest is only submitted to DeviceSyncController.
     */
    public void sendMessage(ContentRequest contentRequest) {
        getCommandSender().submitCommand(contentRequest);
    }

    /**
     * Sends the ValueTriple as settings, and sendPacket sends a SportTarget, both on
     * DeviceSyncController.
     */
    public void sendPayload(ValueTriple activityTriple, ValueCallback<Boolean> valueCallback) {
        getCommandSender().sendSettings(activityTriple, valueCallback);
    }

    public void sendPacket(SportTarget sport, ValueCallback<Boolean> valueCallback) {
        getCommandSender().sendPacket(sport, valueCallback);
    }

    /**
     * Registers the callback as a state listener on NotifyManager instead of making a single read.
     */
    public void queryResult(ValueCallback<AlarmSettings> valueCallback) {
        getPeripheral().addStateListener(valueCallback);
    }

    public void queryStatus(ValueCallback<ReminderEvent> valueCallback) {
        getPeripheral().getSchedule(valueCallback);
    }

    /**
     * requestData on DeviceSyncController, answered with UvReading.
     */
    public void queryMessages(ValueCallback<UvReading> valueCallback) {
        getCommandSender().requestData(valueCallback);
    }

    /**
     * These four return the Command that TimeCompatManager builds for time-window and time-setting
     * writes and reads, so the caller can hold it.
     */
    public Command startTransfer(TimeWindowConfig timeWindowConfig, ValueCallback<Boolean> valueCallback) {
        return getMeasureHelper().setTimeWindow(timeWindowConfig, valueCallback);
    }

    public Command subscribeTasks(ValueCallback<TimeWindowConfig> valueCallback) {
        return getMeasureHelper().queryTimeWindow(valueCallback);
    }

    public Command startMeasure(TimeWindowConfig dataEntity, ValueCallback<Boolean> valueCallback) {
        return getMeasureHelper().setTimeSetting(dataEntity, valueCallback);
    }

    public Command subscribeMeasure(ValueCallback<TimeWindowConfig> valueCallback) {
        return getMeasureHelper().queryTimeSetting(valueCallback);
    }

    /**
     * Forwards j unchanged to startTimeMode.
     */
    public void setTimeout(long j, ValueCallback<Boolean> valueCallback) {
        getMeasureHelper().startTimeMode(j, valueCallback);
    }

    /**
     * MCU time write and read use McuInfo; clearData calls stopTime.
     */
    public void sendCommandData(McuInfo mcuInfo, ValueCallback<Boolean> valueCallback) {
        getMeasureHelper().setMcuTime(mcuInfo, valueCallback);
    }

    public void queryDevices(ValueCallback<McuInfo> valueCallback) {
        getMeasureHelper().requestMcuTime(valueCallback);
    }

    public void clearData(ValueCallback<Boolean> valueCallback) {
        getMeasureHelper().stopTime(valueCallback);
    }

    /**
     * Passes the TimeSetRequest to setPosition.
     */
    public void sendTask(TimeSetRequest timeTaskInfo, ValueCallback<Boolean> valueCallback) {
        getMeasureHelper().setPosition(timeTaskInfo, valueCallback);
    }

    /**
     * Calls movePointer; writePointerInfo calls controlPointer with the same PointerInfo type.
     */
    public void readPointerInfo(PointerInfo pointerInfo, ValueCallback<Boolean> valueCallback) {
        getMeasureHelper().movePointer(pointerInfo, valueCallback);
    }

    public void writePointerInfo(PointerInfo pointerInfo, ValueCallback<Boolean> valueCallback) {
        getMeasureHelper().controlPointer(pointerInfo, valueCallback);
    }

    public void queryHistory(ValueCallback<TimeRange> valueCallback) {
        getPeripheral().getDeviceConfig(valueCallback);
    }

    public void queryUsers(ValueCallback<ColorSet> valueCallback) {
        getPeripheral().requestDeviceInfo(valueCallback);
    }

    /**
     * Starts the BLE OTA path; stopOta starts the MCU path, and closeOta cancels through
     * OtaManager.
     */
    public void startOta(Context context, OTAMode oTAMode) {
        getOtaHelper().startBlePath(context, oTAMode);
    }

    public void stopOta(Context context, OTAMode oTAMode) {
        getOtaHelper().startMcuPath(context, oTAMode);
    }

    public void closeOta() {
        getOtaHelper().cancel();
    }

    /**
     * Same lazy pattern for MusicService.
     */
    public MusicService getSettings() {
        if (this.settings == null) {
            this.settings = MusicService.getInstance(bleEnv);
        }
        return this.settings;
    }
}
