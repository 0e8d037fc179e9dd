/*
 * Base class for a connected watch. It turns events from the shared BleManagerFacade into calls on
 * app listeners, and it declares the abstract command API that subclasses implement with Callback2
 * results. Each instance builds nine private adapter objects that receive facade events;
 * registerListeners attaches them and unregisterListeners detaches them. Each adapter forwards to
 * a notify method, which loops over one map in the static DeviceRegistry. Listeners added through
 * the static or fluent add methods are therefore shared by every device instance. Command results
 * go back through succeedOnMainThread and failOnMainThread, which post to the main looper.
 */
package device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.DrinkBeanStatus;
import com.smart.dataComponent.WatchBean;
import com.smart.notifycomponent.NotifyType;
import com.smart.notifycomponent.SterilizationStatus;
import com.smart.otacomponent.OTAMode;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;
import com.smart.timecomponent.PointerInfo;

import alarm.AlarmBean;
import ble.callback.MeasureDataListener;
import ble.callback.ResultListener;
import ble.callback.StepCountListener;
import ble.manager.BleManagerFacade;
import app.ble.listener.BleDeviceListener;
import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeSetRequest;
import app.callback.ValueCallback;
import app.callback2.ConfirmCallback;
import blelog.CommandResult;
import app.callback2.DrinkStatusCallback;
import app.listener.AlarmReplayListener;
import app.notify2.AlarmSettings;
import app.notify2.ColorSet;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;
import app.sync2.ContentRequest;
import app.sync2.SportTarget;
import app.sync2.UvReading;
import app.util.DebugLog;
import ble.device.BatteryInfo;
import ble.device.DeviceBattery;
import ble.device.DeviceInfo;
import ble.device.DevicePatchInfo;
import app.camera.CameraListener;
import watch.data.TrainRecord;
import watch.data.ValueTriple;
import app.ota.BleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象设备基类
 */
public abstract class AbstractWatchDevice {

    /**
     * Adapter handed to the facade's setBleStatus and removeBleStatus. Every connection state
     * passes through the switch in BleStatusListener.
     */
    private IBleStatus bleStatus;
    private CameraListener takePhoneCallback;
    /**
     * Attached with the facade's addCompleteListener. It forwards parsed data, progress and errors
     * to the registry's dataListeners.
     */
    private MeasureDataListener dataCallback;
    private BleEventListener eventCallback;
    private ResultListener activityCallback;
    private StepCountListener stepCallback;
    /**
     * Attached with the facade's addScanFilter. Each replay it receives clears userRecords on the
     * main thread.
     */
    private AlarmReplayListener syncCallback;
    /**
     * Attached with the facade's addDeviceListener. It relays DeviceBattery payloads to the
     * temperature listeners.
     */
    private ConfirmCallback temperatureCallback;
    /**
     * Attached with the facade's addDataListener. It relays drink events to the drink listeners.
     */
    private DrinkStatusCallback drinkCallback;

    protected boolean isConnected = false;
    protected String macAddress;
    protected String deviceName;
    protected DevicePatchInfo deviceInfo;
    protected BatteryInfo settings;
    protected DeviceInfo alarmSettings;
    /**
     * Set to null by SyncListener whenever a replay arrives, so code reading it must handle null.
     */
    protected List<AlarmBean> userRecords;
    /**
     * Source list for copyAlarmList, which iterates it directly, so it must be non-null before
     * that call.
     */
    protected List<NotifySetting> alarmList;
    protected ReminderEvent sleepInfo;
    protected AlarmSettings sportInfo;
    /**
     * Read through isReady(). No code in this class assigns it after initialization.
     */
    protected boolean isReady = false;
    protected TimeRange drinkInfo;

    /**
     * Static and public, so all device instances share one registry. A listener added through any
     * instance or static method hears events from whichever device's adapters are attached to the
     * facade.
     */
    public static DeviceRegistry registry = new DeviceRegistry();
    /**
     * Bound to the main looper, so posted work runs on the UI thread no matter which thread posts
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AbstractWatchDevice(String macAddress, String deviceName) {
        this.macAddress = macAddress;
        this.deviceName = deviceName;

        // The adapters are built once per instance and kept in fields. Removal on the facade works
        // only if the same references passed to the add calls are passed to the remove calls.
        this.bleStatus = new BleStatusListener();
        this.takePhoneCallback = new TakePhoneListener();
        this.dataCallback = new DataListener();
        this.eventCallback = new DeviceEventListener();
        this.activityCallback = new ActivityListener();
        this.stepCallback = new StepListener();

        this.syncCallback = new SyncListener();
        this.temperatureCallback = new TemperatureListener();

        this.drinkCallback = new DrinkListener();

        // Passes the new adapters through the same remove chain that unregisterListeners uses.
        // Nothing is attached here, so this device receives no events until registerListeners
        // runs.
        BleManagerFacade.getInstance().removeBleStatus(bleStatus).removeConnectListener(takePhoneCallback)
                .removeOtaListener(eventCallback).removeCompleteListener(dataCallback)
                .removeMeasureListener(stepCallback).removeScanFilter(syncCallback)
                .removeDeviceListener(temperatureCallback).removeResultListener(activityCallback)
                .removeDataListener(drinkCallback);
    }

    /**
     * Returns the same static instance as the public field. Every add, remove and notify method
     * goes through it.
     */
    protected static DeviceRegistry registry() {
        return registry;
    }


    /**
     * 添加设备状态的监听
     */
    public static void addBleListener(BleDeviceListener listener) {
        // A null listener is ignored, not rejected.
        if (listener == null) {
            return;
        }
        // Entries are keyed by hashCode(), not by identity. Adding the same object twice leaves
        // one entry, so it is called once per event. A different listener whose hash code collides
        // with a stored one is not added at all.
        if (!registry().bleListeners.containsKey(listener.hashCode())) {
            registry().bleListeners.put(listener.hashCode(), listener);
        }
    }


    public static void addDrinkListener(DrinkStatusCallback listener) {
        if (listener == null) {
            return;
        }
        if (!registry().drinkListeners.containsKey(listener.hashCode())) {
            registry().drinkListeners.put(listener.hashCode(), listener);
        }
    }

    public static void addTemperatureListener(ConfirmCallback listener) {
        if (listener == null) {
            return;
        }
        if (!registry().temperatureListeners.containsKey(listener.hashCode())) {
            registry().temperatureListeners.put(listener.hashCode(), listener);
        }
    }

    /**
     * 添加手机端数据接收的监听
     */
    public static void addDataListener(MeasureDataListener listener) {
        if (listener == null) {
            return;
        }
        if (!registry().dataListeners.containsKey(listener.hashCode())) {
            registry().dataListeners.put(listener.hashCode(), listener);
        }
    }

    /**
     * 移除设备状态的监听
     */
    public static void removeBleListener(BleDeviceListener listener) {
        if (listener == null) {
            return;
        }
        // Removal matches on hashCode() alone, so a different object with an equal hash code would
        // remove the stored listener.
        if (registry().bleListeners.containsKey(listener.hashCode())) {
            registry().bleListeners.remove(listener.hashCode());
        }
    }

    public static void removeDrinkListener(DrinkStatusCallback listener) {
        if (listener == null) {
            return;
        }
        if (registry().drinkListeners.containsKey(listener.hashCode())) {
            registry().drinkListeners.remove(listener.hashCode());
        }
    }

    public static void removeTemperatureListener(ConfirmCallback listener) {
        if (listener == null) {
            return;
        }
        if (registry().temperatureListeners.containsKey(listener.hashCode())) {
            registry().temperatureListeners.remove(listener.hashCode());
        }
    }

    /**
     * 移除手机端数据接收的监听
     */
    public static void removeDataListener(MeasureDataListener listener) {
        if (listener == null) {
            return;
        }
        if (registry().dataListeners.containsKey(listener.hashCode())) {
            registry().dataListeners.remove(listener.hashCode());
        }
    }

    /**
     * 添加拍照状态监听
     */
    public AbstractWatchDevice addTakePhoneListener(CameraListener listener) {
        // This is an instance method, but it writes into the static registry, so the listener
        // hears events from every device. It returns this for chaining.
        if (listener == null) {
            return this;
        }
        if (!registry().takePhoneListeners.containsKey(listener.hashCode())) {
            registry().takePhoneListeners.put(listener.hashCode(), listener);
        }
        return this;
    }

    /**
     * 添加设备事件的监听
     */
    public AbstractWatchDevice addDeviceEventListener(BleEventListener listener) {
        // There is no null guard here. The listener must be non-null, because hashCode() is called
        // on it directly.
        if (!registry().deviceEventListeners.containsKey(listener.hashCode())) {
            registry().deviceEventListeners.put(listener.hashCode(), listener);
        }
        return this;
    }

    /**
     * 添加步数的监听
     */
    public AbstractWatchDevice addStepListener(StepCountListener listener) {
        if (listener == null) {
            return this;
        }
        if (!registry().stepListeners.containsKey(listener.hashCode())) {
            registry().stepListeners.put(listener.hashCode(), listener);
        }
        return this;
    }


    /**
     * 移除拍照状态监听
     */
    public AbstractWatchDevice removeTakePhoneListener(CameraListener listener) {
        if (listener == null) {
            return this;
        }
        if (registry().takePhoneListeners.containsKey(listener.hashCode())) {
            registry().takePhoneListeners.remove(listener.hashCode());
        }
        return this;

    }

    /**
     * 添加运动监听
     */
    public AbstractWatchDevice addActivityListener(ResultListener listener) {
        if (listener == null) {
            return this;
        }
        if (!registry().activityListeners.containsKey(listener.hashCode())) {
            registry().activityListeners.put(listener.hashCode(), listener);
        }
        return this;
    }

    /**
     * Attaches each adapter. bleStatus goes through setBleStatus, takePhoneCallback through
     * addConnectListener, eventCallback through addOtaListener, dataCallback through
     * addCompleteListener, stepCallback through addMeasureListener, syncCallback through
     * addScanFilter, drinkCallback through addDataListener, temperatureCallback through
     * addDeviceListener and activityCallback through addResultListener.
     */
    protected void registerListeners() {
        BleManagerFacade.getInstance().setBleStatus(bleStatus).addConnectListener(takePhoneCallback)
                .addOtaListener(eventCallback).addCompleteListener(dataCallback)
                .addMeasureListener(stepCallback).addScanFilter(syncCallback).addDataListener(drinkCallback)
                .addDeviceListener(temperatureCallback).addResultListener(activityCallback);
    }

    /**
     * Detaches the adapters that registerListeners() attached, so this device hears no more facade events.
     */
    protected void unregisterListeners() {
        BleManagerFacade.getInstance().removeBleStatus(bleStatus).removeConnectListener(takePhoneCallback)
                .removeOtaListener(eventCallback).removeCompleteListener(dataCallback)
                .removeMeasureListener(stepCallback).removeScanFilter(syncCallback)
                .removeDeviceListener(temperatureCallback).removeResultListener(activityCallback)
                .removeDataListener(drinkCallback);
    }

    /**
     * 移除运动监听
     */
    public AbstractWatchDevice removeActivityListener(ResultListener listener) {
        // Null is ignored and this is still returned, so a chained call continues.
        if (listener == null) {
            return this;
        }
        if (registry().activityListeners.containsKey(listener.hashCode())) {
            registry().activityListeners.remove(listener.hashCode());
        }
        return this;
    }

    /**
     * Empty hook that BleStatusListener calls on DISCOVER_SERVICES. Subclasses override it to act
     * once services are found.
     */
    protected void onDiscoverServices(BleDevice device) {

    }

    /**
     * Empty hook for DISCONNECTED and DISCOVER_SERVICES_FAIL. It does not call notifyDisconnected,
     * so BLE listeners hear of a disconnect only if an override does.
     */
    protected void onDisconnected(BleDevice device) {

    }

    /**
     * Reached from the CONNECTING state, and only for this device's MAC. By default it forwards to
     * onConnectedDetail on every BLE listener.
     */
    protected void onConnecting(BleDevice device) {
        notifyConnectedDetail(device);
    }

    private void notifyDrinkStatus(int drinkType, DrinkBeanStatus status) {
        // Loops over a ConcurrentHashMap key set, which is weakly consistent. Adding or removing a
        // listener during delivery throws no ConcurrentModificationException, but that listener
        // may or may not be called. Delivery runs on the caller's thread.
        for (Integer listenerCode : registry().drinkListeners.keySet()) {
            registry().drinkListeners.get(listenerCode).onDrinkStatus(drinkType, status);
        }
    }

    private void notifyNoBroadcast(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onNoBroadcast(device);
        }
    }

    /**
     * BleStatusListener calls this only when the event's MAC equals macAddress. The same holds for
     * notifyBondBonded and notifyBondBonding.
     */
    private void notifyBondNone(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onBondNone(device);
        }
    }

    private void notifyBondBonded(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onBondBonded(device);
        }
    }

    private void notifyBondBonding(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onBondBonding(device);
        }
    }

    private void notifySearching(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onSearching(device);
        }
    }

    /**
     * Passes the DeviceBattery received by TemperatureListener unchanged to each listener's
     * onConfirm.
     */
    private void notifyTemperature(DeviceBattery deviceInfo) {
        for (Integer listenerCode : registry().temperatureListeners.keySet()) {
            registry().temperatureListeners.get(listenerCode).onConfirm(deviceInfo);
        }
    }


    /**
     * 通知监听者，设备进入MCU状态
     *
     * @param device 设备连接的实时对象
     */
    protected void notifyMcu(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onMcu(device);
        }
    }

    /**
     * 通知监听者，设备进入DFU状态
     *
     * @param device 设备连接的实时对象
     */
    protected void notifyDfu(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onDfu(device);
        }
    }

    protected void notifyDisconnected(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            registry().bleListeners.get(listenerCode).onDeviceDisconnected(device);
        }
    }

    /**
     * 通知监听者，设备连接成功
     *
     * @param device 设备连接的实时对象
     */
    protected void notifyConnected(BleDevice device) {
        // Logs each listener and the current thread before delivery. No thread switch happens
        // here, so listeners run on the thread the facade used for the status event.
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            BleDeviceListener listener = registry().bleListeners.get(listenerCode);
            DebugLog.logMessage("AbNDWatchDevice", String
                    .format("connected:%s，thread:%s", listener, Thread.currentThread().toString()));
            listener.onDeviceConnected(device);
        }
    }

    /**
     * Triggered by ActivityListener.onComplete. It calls onComplete on every activity listener.
     */
    private void notifyActivityEnd() {
        for (Integer listenerCode : registry().activityListeners.keySet()) {
            registry().activityListeners.get(listenerCode).onComplete();
        }
    }


    /**
     * Reached through the onConnecting hook, so only for this device's MAC unless a subclass calls
     * it elsewhere.
     */
    protected void notifyConnectedDetail(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            BleDeviceListener listener = registry().bleListeners.get(listenerCode);
            DebugLog.logMessage("AbNDWatchDevice", String
                    .format("connected:%s，thread:%s", listener, Thread.currentThread().toString()));
            listener.onConnectedDetail(device);
        }
    }

    /**
     * Forwards to each device-event listener's onOtaSuccess with the event always fixed at 0. The
     * event value the adapter received is not passed on.
     */
    protected void notifyStepStart(BleDevice device) {
        for (Integer listenerCode : registry().deviceEventListeners.keySet()) {
            registry().deviceEventListeners.get(listenerCode).onOtaSuccess(device, 0);
        }
    }

    /**
     * Handler.post queues the action even when the caller is already on the main thread. The
     * action runs after the current message finishes, not inline.
     */
    protected void runOnMainThread(Runnable action) {
        mainHandler.post(action);
    }

    /**
     * Passes device, event code and info string unchanged to onOtaFail.
     */
    protected void notifyStepInfo(BleDevice device, int event, String idx) {
        for (Integer listenerCode : registry().deviceEventListeners.keySet()) {
            registry().deviceEventListeners.get(listenerCode).onOtaFail(device, event, idx);
        }
    }

    /**
     * The callback must be non-null. A null one fails later on the main thread, inside
     * failCallback, not in the caller.
     */
    protected <T> void failOnMainThread(final Callback2<T> callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AbstractWatchDevice.failCallback(callback);
            }
        });
    }

    /**
     * Passes event and progress values unchanged to onOtaProgress.
     */
    protected void notifyStepValue(BleDevice device, int event, int idx) {
        for (Integer listenerCode : registry().deviceEventListeners.keySet()) {
            registry().deviceEventListeners.get(listenerCode).onOtaProgress(device, event, idx);
        }
    }


    /**
     * The generic T ties info's type to the callback at this call. Delivery then goes through the
     * raw successCallback, and info may be null.
     */
    protected <T> void succeedOnMainThread(final Callback2<T> callback, final T info) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AbstractWatchDevice.successCallback(callback, info);
            }
        });
    }

    /**
     * Triggered by DeviceEventListener.onOtaStart. It calls onOtaStart on each device-event
     * listener.
     */
    protected void notifyStepEnd(BleDevice device) {
        for (Integer listenerCode : registry().deviceEventListeners.keySet()) {
            registry().deviceEventListeners.get(listenerCode).onOtaStart(device);
        }
    }

    /**
     * Passes the step total from StepListener to each listener's sumStep.
     */
    protected void notifySumStep(int sumStep) {
        for (Integer listenerCode : registry().stepListeners.keySet()) {
            registry().stepListeners.get(listenerCode).sumStep(sumStep);
        }
    }

    protected void notifyTakePhone() {
        for (Integer listenerCode : registry().takePhoneListeners.keySet()) {
            registry().takePhoneListeners.get(listenerCode).onTakePhone();
        }
    }

    /**
     * Triggered by the CONNECTED status, not by CONNECTING. It calls onConnecting on each BLE
     * listener.
     */
    protected void notifyConnecting(BleDevice device) {
        for (Integer listenerCode : registry().bleListeners.keySet()) {
            BleDeviceListener listener = registry().bleListeners.get(listenerCode);
            DebugLog.logMessage("AbNDWatchDevice", String
                    .format("connected:%s，thread:%s", listener, Thread.currentThread().toString()));
            listener.onConnecting(device);
        }
    }

    /**
     * 接收到数据后，通知监听者数据内容
     *
     * @param style 数据类型
     * @param list  数据列表
     */
    protected void notifyDataReceived(DataStyle style, List<WatchBean> list, List<byte[]> lists) {
        // The same list instances go to every listener in turn, so a listener that modifies either
        // list changes what later listeners receive.
        for (Integer listenerCode : registry().dataListeners.keySet()) {
            registry().dataListeners.get(listenerCode).onResult(style, list, lists);
        }
    }

    /**
     * Reached from DataListener.onError. It passes the level and message to each listener's
     * onError.
     */
    protected void notifyDataText(int level, String log) {
        for (Integer listenerCode : registry().dataListeners.keySet()) {
            registry().dataListeners.get(listenerCode).onError(level, log);
        }
    }


    /**
     * 通知监听者,设备当前接收数据的进度
     *
     * @param current 当前进度
     * @param total   当前总量
     */
    protected void notifyDataProgress(int current, int total) {
        for (Integer listenerCode : registry().dataListeners.keySet()) {
            registry().dataListeners.get(listenerCode).onProgress(current, total);
        }
    }

    /**
     * Triggered by DataListener.onStart. It calls onStart on each data listener.
     */
    protected void notifyDataEnd() {
        for (Integer listenerCode : registry().dataListeners.keySet()) {
            registry().dataListeners.get(listenerCode).onStart();
        }
    }

    /**
     * Passes each UvReading from ActivityListener to every activity listener's onDataResult.
     */
    protected void notifySyncEvent(UvReading baseEvent) {
        for (Integer listenerCode : registry().activityListeners.keySet()) {
            registry().activityListeners.get(listenerCode).onDataResult(baseEvent);
        }
    }

    public abstract boolean isConnectedNow();

    /**
     * 执行发送指令成功或失败的后的返回操作
     */
    private static void successCallback(Callback2 callback, Object data) {
        callback.successfully(data);
    }

    /**
     * 执行发送指令成功或失败的后的返回操作
     */
    private static void failCallback(Callback2 callback) {
        callback.fail();
    }


    public boolean isReady() {
        return isReady;
    }

    /**
     * Each abstract command returns this for chaining. Results come back through its Callback2,
     * which implementations can deliver on the main thread with succeedOnMainThread or
     * failOnMainThread.
     */
    public abstract AbstractWatchDevice startSync(Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice disconnect(Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getDrinkInfo(Callback2<AlarmSettings> callback2);

    public abstract AbstractWatchDevice connect();

    /**
     * 设备OTA
     */
    public abstract AbstractWatchDevice startOta(Context context, OTAMode mode);

    public abstract AbstractWatchDevice cancel();

    public abstract AbstractWatchDevice setUserInfo(ColorSet userInfo, Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getUserInfo(Callback2<ColorSet> callback2);

    public abstract AbstractWatchDevice setNotifyType(NotifyType notifyType, Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getWatchInfo(Callback2<DevicePatchInfo> callback2);


    public abstract AbstractWatchDevice syncData(Callback2<Boolean> callback2);


    public abstract AbstractWatchDevice startFind(Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getConnectStatus(final Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getDeviceInfo(Callback2<BatteryInfo> callback2);

    public abstract AbstractWatchDevice getWatchConfig(Callback2<TimeWindowConfig> callback2);

    public abstract AbstractWatchDevice getSettings(Callback2<DeviceInfo> callback2);

    public abstract AbstractWatchDevice setDeviceSettings(TimeRange drinkInfo, Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getDeviceSettings(Callback2<TimeRange> callback2);

    public abstract AbstractWatchDevice getAlarmList(Callback2<List<NotifySetting>> callback2);

    public abstract AbstractWatchDevice setRecordList(List<NotifySetting> alarmList, Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setEnabled(boolean enabled, Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setPointerInfo(PointerInfo pointerInfo, Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setBooleanCallback(Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getSportInfo(Callback2<DeviceBattery> callback2);

    public abstract AbstractWatchDevice getSleepInfo(Callback2<ReminderEvent> callback2);

    public abstract AbstractWatchDevice setAutoSync(boolean isContinue, Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setBooleanCallbackE(Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getBooleanStatus(Callback2<Boolean> callback2);

    /**
     * Leaves the watch's camera mode that getBooleanStatus entered.
     */
    public AbstractWatchDevice exitCameraMode(final Callback2<Boolean> callback) {
        // The facade's onStart is mapped to callback.fail() and onResult to
        // callback.successfully(success). Both are posted to the main thread, so callback must be
        // non-null.
        BleManagerFacade.getInstance().stopCamera(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        // Returns at once; the result arrives later on the main thread.
        return this;
    }

    /**
     * Firmware-update progress of the connected watch.
     */
    public AbstractWatchDevice addOtaListener(app.ota.BleEventListener listener) {
        // Goes straight to the facade and bypasses the registry. The listener is not deduplicated
        // by hashCode, and unregisterListeners does not remove it.
        BleManagerFacade.getInstance().addOtaListener(listener);
        return this;
    }

    /**
     * Routes each facade connection status to the notify methods or overridable hooks. Some cases
     * are filtered by this device's MAC.
     */
    protected class BleStatusListener implements IBleStatus {

        @Override
        public void onBleStatus(BleDevice bleDevice, Status status) {
            // An event without a device is dropped before logging.
            if (bleDevice == null) {
                return;
            }
            // Logs the same line under two tags, with this device's hashCode to tell instances
            // apart.
            DebugLog.logMessage("AbNDWatchDevice",
                    String.format("onBleStatues:%s,hashCode:%s", status.toString(),
                            AbstractWatchDevice.this.hashCode()));
            DebugLog.logMessage("NDLife2Device",
                    String.format("onBleStatues:%s,hashCode:%s", status.toString(),
                            AbstractWatchDevice.this.hashCode()));
            switch (status) {
                case MCU:
                    notifyMcu(bleDevice);
                    break;
                // CONNECTED is reported to listeners as onConnecting.
                case CONNECTED:
                    notifyConnecting(bleDevice);
                    break;
                // Listeners get onDeviceConnected first and then onDfu, in that order.
                case THANOS_DFU:
                    notifyConnected(bleDevice);
                    notifyDfu(bleDevice);
                    break;
                case NO_BROADCAST:
                    notifyNoBroadcast(bleDevice);
                    break;
                // Only CONNECTING and the three bond states check the MAC. MCU, CONNECTED,
                // THANOS_DFU, NO_BROADCAST, SEARCHING_DEVICE and the other DFU states reach
                // listeners for any device.
                case CONNECTING:
                    if (bleDevice.getMac().equals(macAddress)) {
                        onConnecting(bleDevice);
                    }
                    break;
                case SEARCHING_DEVICE:
                    notifySearching(bleDevice);
                    break;
                case BOND_NONE:
                    if (bleDevice.getMac().equals(macAddress)) {
                        notifyBondNone(bleDevice);
                    }
                    break;
                case BOND_BONDED:
                    if (bleDevice.getMac().equals(macAddress)) {
                        notifyBondBonded(bleDevice);
                    }
                    break;
                case BOND_BONDING:
                    if (bleDevice.getMac().equals(macAddress)) {
                        notifyBondBonding(bleDevice);
                    }
                    break;
                case DISCOVER_SERVICES:
                    onDiscoverServices(bleDevice);
                    break;
                // Both cases fall through to the same DFU notification. Unlike THANOS_DFU, they
                // send no connected notice first.
                case LIFE2_DFU:
                case MATE2_DFU:
                    notifyDfu(bleDevice);
                    break;
                // Both statuses go only to the onDisconnected hook.
                case DISCONNECTED:
                case DISCOVER_SERVICES_FAIL:
                    onDisconnected(bleDevice);
                    break;
                // Any other status is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Relays DeviceBattery payloads from the facade to the temperature listeners, logging each
     * one.
     */
    protected class TemperatureListener implements ConfirmCallback {

        @Override
        public void onConfirm(DeviceBattery deviceInfo) {
            DebugLog.logMessage("AbNDWatchDevice", String.format("temperature"));
            notifyTemperature(deviceInfo);
        }
    }

    /**
     * Relays the drink event code and status to the drink listeners.
     */
    protected class DrinkListener implements DrinkStatusCallback {

        @Override
        public void onDrinkStatus(int event, DrinkBeanStatus drinkBeanStatus) {
            DebugLog.logMessage("AbNDWatchDevice", String.format("Drinkwater"));
            notifyDrinkStatus(event, drinkBeanStatus);
        }
    }

    /**
     * Relays the facade's onTakePhone to every camera listener.
     */
    protected class TakePhoneListener implements CameraListener {

        @Override
        public void onTakePhone() {
            DebugLog.logMessage("AbNDWatchDevice", String.format("take phone"));
            notifyTakePhone();
        }
    }

    /**
     * Relays data results, errors, progress and start to the data listeners. onStyle is not
     * forwarded.
     */
    protected class DataListener implements MeasureDataListener {


        @Override
        public void onStyle(DataStyle dataStyle) {

        }

        @Override
        public void onResult(DataStyle dataStyle, List<WatchBean> list, List<byte[]> list1) {
            notifyDataReceived(dataStyle, list, list1);
        }

        @Override
        public void onError(int i, String s) {

            notifyDataText(i, s);
        }

        @Override
        public void onProgress(int current, int total) {
            notifyDataProgress(current, total);
        }


        /**
         * Forwarded as onStart through notifyDataEnd.
         */
        @Override
        public void onStart() {
            notifyDataEnd();
        }
    }

    /**
     * Receives replay sequence numbers. The number is ignored; each replay only clears
     * userRecords.
     */
    protected class SyncListener implements AlarmReplayListener {

        @Override
        public void onReplay(int sqe) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The write is posted, so userRecords becomes null only when the main looper
                    // runs it, not when onReplay returns.
                    clearCallback();
                }
            });
        }

        private void clearCallback() {
            userRecords = null;

        }
    }

    /**
     * Relays firmware-update events to the device-event listeners. The success event code is
     * dropped, and onOtaPrepare is not forwarded.
     */
    protected class DeviceEventListener implements BleEventListener {

        @Override
        public void onOtaSuccess(BleDevice device, int event) {
            notifyStepStart(device);
        }

        @Override
        public void onOtaProgress(BleDevice device, int event, int idx) {
            notifyStepValue(device, event, idx);
        }

        @Override
        public void onOtaFail(BleDevice device, int event, String info) {
            notifyStepInfo(device, event, info);
        }

        @Override
        public void onOtaPrepare(BleDevice device) {

        }

        @Override
        public void onOtaStart(BleDevice device) {
            notifyStepEnd(device);
        }
    }

    /**
     * Relays step totals to the step listeners.
     */
    protected class StepListener implements StepCountListener {

        @Override
        public void sumStep(int sumStep) {
            notifySumStep(sumStep);
        }
    }

    /**
     * Relays activity readings and completion to the activity listeners.
     */
    protected class ActivityListener implements ResultListener {

        @Override
        public void onDataResult(UvReading baseEvent) {
            notifySyncEvent(baseEvent);
        }

        @Override
        public void onComplete() {
            notifyActivityEnd();
        }
    }

    /**
     * Builds a new list with a new NotifySetting per entry, in the same order. An empty alarmList
     * gives an empty list.
     */
    protected List<NotifySetting> copyAlarmList() {
        List<NotifySetting> alarmList = new ArrayList<>();
        for (NotifySetting switchAlarm : this.alarmList) {
            NotifySetting alarm = new NotifySetting();
            // Only the enabled flag and type are copied. Other fields of the new NotifySetting
            // keep their defaults.
            alarm.setEnabled(switchAlarm.isEnabled());
            alarm.setType(switchAlarm.getType());
            alarmList.add(alarm);
        }
        return alarmList;
    }

    public abstract AbstractWatchDevice setSleepConfig(final ReminderEvent reminderEvent, final Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setSportConfig(final SportTarget sportTarget, final Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setHeartRateConfig(final McuInfo heartRateBean, final Callback2<Boolean> callback);

    public abstract AbstractWatchDevice setWatchConfig(final TimeWindowConfig watchBean, final Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setPointerConfig(final PointerInfo pointerBean, final Callback2<Boolean> callback);


    public abstract AbstractWatchDevice getTakePhoneList(final Callback2<List<AlarmBean>> callback2);

    public abstract AbstractWatchDevice setRunning(final boolean running);

    public abstract AbstractWatchDevice setDataConfig(final TimeSetRequest dataRequest, final Callback2<Boolean> callback2);


    public abstract AbstractWatchDevice setAlarmList(final List<AlarmBean> alarmList, final Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice setRemindConfig(final TimeWindowConfig remindInfo, final Callback2<Boolean> callback2);

    public abstract AbstractWatchDevice getRemindInfo(final Callback2<TimeWindowConfig> callback2);

    public abstract AbstractWatchDevice setSterilizationStatus(final Callback2<SterilizationStatus> callback2);


    public abstract AbstractWatchDevice getHeartRateInfo(final Callback2<McuInfo> callback2);

    public abstract AbstractWatchDevice setFlags(final boolean result, final boolean result2);

    public abstract AbstractWatchDevice setFeatureConfig(final ValueTriple sportBean, final Callback2<Boolean> callback);

    public abstract AbstractWatchDevice startMeasure(final Callback2<Boolean> callback);

    public abstract AbstractWatchDevice getFeatureInfo(Callback2<TrainRecord> callback2);

    public abstract AbstractWatchDevice getBoolean(final Callback2<Boolean> callback2);

    /**
     * Unlike most abstract commands here, this one takes no Callback2, so its outcome is not
     * reported back.
     */
    public abstract AbstractWatchDevice setCallback(ContentRequest contentRequest);


    public abstract AbstractWatchDevice syncSleep(final Callback2<Boolean> callback);
}
