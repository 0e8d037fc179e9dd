/*
 * Presents one device card: it keeps one DeviceModel and mirrors the connection, pairing, battery,
 * version and colour state of the device held by DeviceManager into a DeviceStatusView. The
 * constructor registers three listeners: BLE connection events, DeviceBattery events and Bluetooth
 * on/off. detachView removes the same three. Events are matched to this card by MAC. isSameDevice
 * checks the event's device address, and isCurrentDevice checks the current scale MAC, so only the
 * matching card shows live states. Once a connection is seen, in onConnected or onDataChanged, the
 * presenter queries level, battery, versions and colours from the shared device. connect replaces
 * that device with one built from the model's MAC and type, then reports it to the server as
 * current.
 */
package app.device.presenter;

import ble.manager.BleManagerFacade;

import app.callback3.SimpleCallback;

import bluetooth.BluetoothStateMonitor;

import app.callback2.ConfirmCallback;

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

import adapter.BleConnectionAdapter;

import app.device4.DeviceScanView;
import app.device4.DeviceStatusView;

import ble.device.BatteryInfo;
import ble.device.DeviceBattery;
import ble.device.DeviceInfo;

import device.AbstractWatchDevice;
import device.Callback2;
import device.DeviceFactory;

import app.http.HttpCallback;

import app.ble.listener.BleDeviceListener;

import logging.LogManager;

import device.core.DeviceManager;

import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;

import app.notify2.ColorSet;

import state.BluetoothStateListener;

import date.DateFormatHelper;

import app.util.DebugLog;
import app.util.HandlerUtils;

public abstract class BaseDevicePresenter extends BottleDeviceTask implements DeviceScanView<DeviceModel> {

    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete presenter rather
     * than this base class.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Last battery level shown. It starts at 100 until levelCallback delivers a reading.
     */
    protected int level = 100;

    /**
     * Answers getDeviceInfo from registerLevelCallback. Replies are dropped unless this model is
     * the current device, because the device in DeviceManager may belong to another card. On
     * failure the view keeps its previous level.
     */
    private Callback2<BatteryInfo> levelCallback = new Callback2<BatteryInfo>() {
        @Override
        public void successfully(BatteryInfo result) {
            if (!isCurrentDevice()){
                return;
            }

            level = result.getBattery();
            getView().updateProgress(level);
        }

        @Override
        public void fail() {

        }
    };

    /**
     * Hook run after the view shows DISCONNECTED. It runs when this device fails to connect, and
     * when a different device connects.
     */
    protected abstract void onDeviceDisconnected(BleDevice bleDevice);

    /**
     * Hook run last in onConnected for this device, after the status update and the four device
     * queries have been started.
     */
    protected abstract void onDeviceConnected(BleDevice bleDevice);

    /**
     * The three normalised versions from the latest DeviceInfo reply. They are compared against
     * the model to decide whether to persist.
     */
    private String version = "";
    private String mcuVersion = "";
    private String bleVersion = "";
    /**
     * Answers getSettings from registerVersionCallback. Like the other callbacks, it ignores
     * replies for a card that is not the current device.
     */
    private Callback2 versionCallback = new Callback2<DeviceInfo>() {
        @Override
        public void successfully(DeviceInfo deviceInfo) {
            if (!isCurrentDevice()){
                return;
            }
    
            version = deviceInfo.getVersionName();
            //check version valid.
            version = DeviceUtils.getThreePartVersion(version);
            // Both the MCU and main versions come from getVersionName(). They differ only in the
            // normalisation used: two parts for the MCU, three for the main version.
            mcuVersion = deviceInfo.getVersionName();
            mcuVersion = DeviceUtils.getTwoPartVersion(mcuVersion);
            bleVersion =  deviceInfo.getBleVersion();
            bleVersion = DeviceUtils.getTwoPartVersion(bleVersion);

            // Any one of the three versions differing, ignoring case, causes all three to be
            // written to the model and the database and starts a device sync. When all three
            // match, nothing is written.
            if (! version.equalsIgnoreCase(model.getVersion()) ||
                    ! mcuVersion.equalsIgnoreCase(model.getMcuVersion()) || !bleVersion.equalsIgnoreCase(model.getBleVersion())){//update.
                DebugLog.logWarn(tag, "update mVersion="+version+" " +
                        "mMcuVersion="+mcuVersion+" mBleVersion="+bleVersion);

                model.setVersion(version);
                model.setMcuVersion(mcuVersion);
                model.setBleVersion(bleVersion);

                DBService.getInstance().updateDeviceById(model.getDevice_id(), version, mcuVersion, bleVersion);
                //device changed. sync.
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.Device);
            }


            // Runs on every successful reply, whether or not the versions changed.
            getView().onSignalChanged(model, 2);
        }

        @Override
        public void fail() {

        }
    };

    /**
     * Shared BLE listener. For a matching device, each connection phase maps to a DeviceStatus.
     * For another device, connecting, searching, connect failure and connected all show
     * DISCONNECTED. No-broadcast, pairing, pair failure, paired and DFU events for other devices
     * are ignored.
     */
    private BleDeviceListener bleCallback = new BleConnectionAdapter() {

        @Override
        public void onConnecting(BleDevice device) {
            DebugLog.logError(tag, "connecting " + device.toString());
            if (isSameDevice(device)) {
                getView().onStatusChanged(DeviceStatus.CONNECTING);
            } else {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
            }
        }

        @Override
        public void onConnectFail(BleDevice device) {
            DebugLog.logError(tag, "connectFail " + device.toString());
            if (isSameDevice(device)) {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
                BaseDevicePresenter.this.onDeviceDisconnected(device);
            } else {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
            }
        }

        @Override
        public void onScanStart() {
            DebugLog.logError(tag, "leSanStart");
        }

        @Override
        public void onSearching(BleDevice bleDevice) {
            DebugLog.logError(tag, "searchingDevice " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.SEARCHING);
            } else {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
            }
        }

        @Override
        public void onNoBroadcast(BleDevice bleDevice) {
            DebugLog.logError(tag, "noBroadcast " + bleDevice.toString());
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
            }
        }

        @Override
        public void onConnected(BleDevice bleDevice) {
            DebugLog.logError(tag, "connectedDevice " + bleDevice.toString());
            // The status is shown before the level, battery, version and colour requests go out.
            // Each reply is checked again with isCurrentDevice when it arrives.
            if (isSameDevice(bleDevice)) {
                getView().onStatusChanged(DeviceStatus.CONNECTED);
                registerLevelCallback();
                loadSettings();
                registerVersionCallback();
                syncColors();
                BaseDevicePresenter.this.onDeviceConnected(bleDevice);
            } else {
                // Another device has the connection, so this card is treated as disconnected and
                // the subclass is told.
                getView().onStatusChanged(DeviceStatus.DISCONNECTED);
                BaseDevicePresenter.this.onDeviceDisconnected(bleDevice);
            }
        }

        @Override
        public void onPairing(BleDevice device) {
            DebugLog.logError(tag, "pairing " + device.toString());
            if (isSameDevice(device)) {
                getView().onStatusChanged(DeviceStatus.PAIRING);
            }
        }

        @Override
        public void onPairFail(BleDevice device) {
            DebugLog.logError(tag, "pairFail " + device.toString());
            if (isSameDevice(device)) {
                getView().onStatusChanged(DeviceStatus.PAIR_FAILED);
            }
        }

        @Override
        public void onPaired(BleDevice device) {
            DebugLog.logError(tag, "paired " + device.toString());
            if (isSameDevice(device)) {
                getView().onStatusChanged(DeviceStatus.PAIRED);
            }
        }

        @Override
        public void onDfu(BleDevice device) {
            DebugLog.logError(tag, "dfu " + device.toString());
            if (isSameDevice(device)) {
                // DFU for this device refreshes the whole device list instead of changing the
                // status.
                getView().refreshDevices();
            }
        }
    };

    /**
     * Runs only while a device is connected. It reads the colour set through getUserInfo and
     * copies the four colour types into the model's cold, warm, hot and drink fields. Only the
     * in-memory model is updated here.
     */
    private void syncColors() {
        if (DeviceManager.getInstance().isDeviceConnected()) {
            DeviceManager.getInstance().getDevice().getUserInfo(new Callback2<ColorSet>() {
                @Override
                public void successfully(ColorSet colorSet) {
                    if (!isCurrentDevice()){
                        return;
                    }

                    model.setCold(colorSet.getColorG().getColorType().getColor());
                    model.setWarm(colorSet.getColorC().getColorType().getColor());
                    model.setHot(colorSet.getColorJ().getColorType().getColor());
                    model.setDrink(colorSet.getColorI().getColorType().getColor());
                }

                @Override
                public void fail() {

                }
            });
        }
    }

    /**
     * Receives DeviceBattery events through addTemperatureListener and forwards them to
     * onBatteryChanged.
     */
    private ConfirmCallback deviceEventListener;

    private BluetoothStateListener bluetoothCallback = new BluetoothStateListener() {
        @Override
        public void onStateChanged(boolean state) {
            // Bluetooth state changes are ignored unless hasWatchOrUnsupportedFeature() returns true. A
            // false state shows BLE_OFF.
            if (DeviceUtils.hasWatchOrUnsupportedFeature()) {
                if (state) {
                    // With Bluetooth back on, only the current device shows SEARCHING, and only
                    // when a BLE helper exists and the user has not disconnected by hand. Every
                    // other case shows DISCONNECTED.
                    if (isCurrentDevice()) {
                        BleHelper bleHelper = BleManagerFacade.getLeManager();
                        if (bleHelper != null && !bleHelper.isUserDisconnected()) {
                            getView().onStatusChanged(DeviceStatus.SEARCHING);
                        } else {
                            getView().onStatusChanged(DeviceStatus.DISCONNECTED);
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

    public BaseDevicePresenter(DeviceModel model, DeviceStatusView view) {
        // Listener registration happens here, not in an attach step, so the three listeners stay
        // registered until detachView removes them.
        super(model, view);

        deviceEventListener = deviceBattery -> onBatteryChanged(deviceBattery);

        registerCallbacks();
    }

    private void registerCallbacks() {
        AbstractWatchDevice.addBleListener(bleCallback);
        AbstractWatchDevice.addTemperatureListener(deviceEventListener);
        BluetoothStateMonitor.getInstance().addListener(bluetoothCallback);
    }

    /**
     * Passes the event's getTemperature value to showBattery. loadSettings does the same with its
     * reply.
     */
    private void onBatteryChanged(DeviceBattery deviceBattery) {
        if (!isCurrentDevice()) {
            return;
        }

        getView().showBattery(deviceBattery.getTemperature());
    }

    @Override
    public void setScanning(boolean scanning) {
    }

    @Override
    public void setConnecting(boolean connecting) {
    }

    /**
     * Captures the id first, then does all cleanup on the main thread. The stored bottle device
     * and the stored BLE bottle device are checked independently, so if both match,
     * disconnectDevice and selectDefaultDevice run twice.
     */
    @Override
    protected void onDelete(DeviceModel model) {
        final String deviceId = model.getDevice_id();
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                //check currBottleDevice.
                DeviceEntity deviceEntity = DevicePrefs.getBottleDevice();
                if (deviceEntity != null && deviceEntity.getDevice_id().equals(deviceId)){
                    //斷開連接
                    disconnectDevice();

                    DevicePrefs.clearBottleDevice();

                    DeviceUtils.selectDefaultDevice();
                }

                //check currBleBottleDevice.
                DeviceEntity bleBottleEntity = DevicePrefs.getBleBottleDevice();
                if (bleBottleEntity != null && bleBottleEntity.getDevice_id().equals(deviceId)){
                    //斷開連接
                    disconnectDevice();

                    DevicePrefs.clearBleBottleDevice();

                    DeviceUtils.selectDefaultDevice();
                }

                // The "del" event is posted for every deletion, whether or not the deleted device
                // was the stored one.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevicePlus).setMsg("del").setData(deviceId));

                //check model.
                DeviceModel currentModel = BaseDevicePresenter.this.model;
                if (currentModel != null && currentModel.getDevice_id().equals(deviceId)){
                    // After this, model is null. isCurrentDevice, isSameDevice and isConnected
                    // then return false, and connect and updateCurrentDevice do nothing.
                    BaseDevicePresenter.this.model = null;
                }
                //更新UI
                host.getDeviceAdapter().removeLayout(deviceId);

                boolean hasDeviceType = host.getDeviceAdapter().containsDeviceType(DeviceType.BOTTLE);
                // When no bottle card remains in the adapter, a "clear" event follows the "del"
                // event.
                if (! hasDeviceType){
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevicePlus).setMsg("clear"));
                }

                int size = host.getDeviceAdapter().getItemCount();
                if (size <= 0){
                    host.updateEmptyState();
                }
            }
        });
    }

    @Override
    protected void saveField(DeviceModel model, String msg) {
        // Persists the renamed value through the two-argument updateDeviceById. It is called by
        // onDeviceUpdated only after a successful rename.
        DBService.getInstance().updateDeviceById(model.getDevice_id(), msg);
    }

    @Override
    public void detachView() {
        // Calls the parent's detach first, then removes exactly the three listeners registered in
        // the constructor.
        super.detachView();

        AbstractWatchDevice.removeBleListener(bleCallback);
        AbstractWatchDevice.removeTemperatureListener(deviceEventListener);
        BluetoothStateMonitor.getInstance().removeListener(bluetoothCallback);
    }

    /**
     * When the model's MAC is connected, this runs the same four queries as onConnected but does
     * not call onDeviceConnected. Otherwise it reads the status from DateFormatHelper. The current
     * card shows that status as is. Other cards show it only if it is BLE_OFF; for example,
     * SEARCHING becomes DISCONNECTED.
     */
    @Override
    public void onDataChanged() {
        LogManager.getInstance().log(tag, String.format("initView:%s", DeviceUtils.isCurrentDeviceBleConnected()));

        if (DeviceUtils.isConnectedDevice(model.getMac())) {
            getView().onStatusChanged(DeviceStatus.CONNECTED);

            registerLevelCallback();
            loadSettings();
            registerVersionCallback();
            syncColors();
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

    protected boolean isCurrentDevice() {
        if (model == null) {
            return false;
        }

        String currMac = DeviceUtils.getCurrentScaleMac();
        // The MAC comparison ignores case, so the same address in upper and lower case still
        // matches.
        if (! model.getMac().equalsIgnoreCase(currMac)){
            return false;
        }

        return true;
    }

    @Override
    public void connect() {
        if (model == null) {
            return;
        }

        // When BLE is supported, whatever device DeviceManager holds is disconnected before a new
        // one is created.
        if (BleManagerFacade.getInstance().isSupported()) {
            disconnectDevice();
        }

        connectDevice(model.getMac(), model.getType_name());
    }

    protected boolean isSameDevice(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getDevice() == null || model == null) {
            return false;
        }

        // Compares the model's MAC with the address of the platform device wrapped by the event,
        // ignoring case.
        if (! model.getMac().equalsIgnoreCase(bleDevice.getDevice().getAddress())){
            return false;
        }

        return true;
    }

    protected boolean isConnected() {
        if (model == null) {
            return false;
        }

        return DeviceUtils.isConnectedDevice(model.getMac());
    }

    /**
     * Disconnects whatever device DeviceManager holds, which may belong to another card. The
     * outcome is not inspected here.
     */
    protected void disconnectDevice() {
        if (DeviceManager.getInstance().getDevice() != null) {
            LogManager.getInstance().log("Disconnect Debug", "disConnectDevice baseWatchBox");
            DeviceManager.getInstance().getDevice().disconnect(new SimpleCallback<>());
        }
    }

    protected void registerLevelCallback() {
        // Sends a single getDeviceInfo request with levelCallback. When no device is set, nothing
        // happens.
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.getDeviceInfo(levelCallback);
        }
    }

    @Override
    public void hideLoading() {

    }

    protected DeviceStatusView getView() {
        // Casts the inherited view to DeviceStatusView, the type this class's constructor accepts.
        return (DeviceStatusView) view;
    }

    public DeviceModel getModel() {
        return model;
    }

    @Override
    public void showLoading() {

    }

    /**
     * Reads getSportInfo and shows its getTemperature value through showBattery, filtered by
     * isCurrentDevice like the other replies.
     */
    protected void loadSettings() {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.getSportInfo(new Callback2<DeviceBattery>() {
                @Override
                public void successfully(DeviceBattery result) {
                    if (!isCurrentDevice()){
                        return;
                    }

                    getView().showBattery(result.getTemperature());
                }

                @Override
                public void fail() {

                }
            });
        }
    }

    protected void registerVersionCallback() {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.getSettings(versionCallback);
        }
    }

    /**
     * 连接到这个mac. 相当于新创建的watchdevice.
     * @param mac
     * @param typeName
     */
    protected void connectDevice(String mac, String typeName) {
        BleManagerFacade.getInstance().stopLog();

        // A card that is not yet current is stored as the bottle device and announced with a
        // "connect" event before the new device object exists.
        if (! isCurrentDevice()) {
            DevicePrefs.setBottleDevice(model.getDeviceEntity());
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevicePlus).setMsg("connect"));
        }

        host.hasDeviceType(DeviceType.BOTTLE);

        DebugLog.logError(tag, "startConnectDevice mac=" + mac + ", key=" + typeName);
        // Each call builds a fresh device from MAC and type name and installs it in DeviceManager.
        // setRunning(true) is called after installation.
        AbstractWatchDevice watchDevice = DeviceFactory.createDevice(mac, typeName);
        DeviceManager.getInstance().setDevice(watchDevice);
        watchDevice.setRunning(true);

        DebugLog.logError(tag, "connectDevice mac=" + mac);

        // The server update runs last, after the local device has been switched.
        updateCurrentDevice();
    }

    /**
     * Reports this model's id as the account's current "bottle" device. Only success is logged;
     * failures and network errors are ignored.
     */
    private void updateCurrentDevice() {
        if (model == null) {
            return;
        }

        String accountId = AccountPrefs.getAccountId();
        DeviceRequest.updateCurrentDevice(accountId, model.getDevice_id(), "bottle", new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logWarn(tag, "updateCurrentDevice success");
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNetError() {

            }
        });
    }
}
