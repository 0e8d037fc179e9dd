/*
 * Holds one ConcurrentHashMap per listener kind, each keyed by the listener's hashCode().
 * AbstractWatchDevice's add and remove methods fill these maps, and its notify methods iterate
 * them.
 */
package device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ble.listener.BleDeviceListener;
import app.callback2.ConfirmCallback;
import app.callback2.DrinkStatusCallback;
import ble.callback.MeasureDataListener;
import ble.callback.ResultListener;
import ble.callback.StepCountListener;
import app.camera.CameraListener;
import app.ota.BleEventListener;

public class DeviceRegistry {
    //用于保存设备状态的监听，在连接状态发生变化时，通过监听列表，通知监听者
    protected Map<Integer, BleDeviceListener> bleListeners = new ConcurrentHashMap<>();

    /**
     * Camera listeners, called through onTakePhone.
     */
    protected Map<Integer, CameraListener> takePhoneListeners = new ConcurrentHashMap<>();
    //用于保存手机数据接收的监听
    protected Map<Integer, MeasureDataListener> dataListeners = new ConcurrentHashMap<>();
    //用于保存设备事件监听
    protected Map<Integer, BleEventListener> deviceEventListeners = new ConcurrentHashMap<>();
    //用于保存运动同步状态监听
    protected Map<Integer, ResultListener> activityListeners = new ConcurrentHashMap<>();
    //用于保存手环步数返回监听
    protected Map<Integer, StepCountListener> stepListeners = new ConcurrentHashMap<>();

    /**
     * ConfirmCallback listeners that get DeviceBattery payloads from TemperatureListener through
     * onConfirm.
     */
    protected Map<Integer, ConfirmCallback> temperatureListeners = new ConcurrentHashMap<>();


    /**
     * Drink listeners, given the event code and a DrinkBeanStatus.
     */
    protected Map<Integer, DrinkStatusCallback> drinkListeners = new ConcurrentHashMap<>();

}
