/*
 * Turns BLE broadcast intents into calls on a ConnectionChangeListener, but only for devices
 * registered through addDevice. Each broadcast is matched by its device address extra against the
 * map keys. Intents are dropped entirely while no device is registered. A connected broadcast also
 * posts a task two seconds later that sends the stored Wi-Fi config through the BleController
 * singleton. A disconnect for a known device with a listener set clears that config.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qingniu.scale.model.WSPWiFIInfo;
import com.qn.device.constant.CheckStatus;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

import logging.BleLogger;

import java.util.HashMap;
import java.util.Map;

import controller.BleController;
import controller.BleControllerProvider;

import listener.ConnectionChangeListener;

public class BleEventReceiver extends BroadcastReceiver {
    private int state;
    /**
     * Bound to the main looper, so the delayed Wi-Fi task runs on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wait between a connected broadcast and the Wi-Fi config send.
     */
    private final long delayMillis = 2000;
    private ConnectionChangeListener listener;
    private WSPWiFIInfo wifiInfo;
    private QNWiFiConfig wifiConfig;
    /**
     * Keyed by each device's f() value; a broadcast whose address is not a key triggers no
     * listener call.
     */
    private Map<String, QNBleDevice> devices = new HashMap<>();

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    /**
     * 新添了一个设备;
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            // A device with an existing key replaces the earlier entry.
            devices.put(device.f(), device);
        }
    }

    /**
     * The delayed task reads this field when it runs, not when it is posted, so a config set up to
     * two seconds after connecting is still sent.
     */
    public void setWifiConfig(QNWiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public void setListener(ConnectionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // With no registered device every intent is ignored, including the adapter state change.
        if (devices.isEmpty()) {
            BleLogger.warn("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        // Reset on each processed intent; branches below overwrite it.
        state = 0;
        String action = intent.getAction();
        switch (action) {
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                // A missing extra defaults to 0 and so takes the disconnected branch.
                final int connectionState = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String deviceAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                switch (connectionState) {
                    //蓝牙正在连接
                    case 2:
                        state = 2;
                        if (listener != null && devices.get(deviceAddress) != null) {
                            listener.onConnecting(devices.get(deviceAddress));
                        }
                        BleLogger.info("BleEventReceiver", "设备正在连接 " + deviceAddress);
                        break;
                    case 3:
                        // Unlike the connecting case, state changes here only when a listener is
                        // set and the device is known.
                        if (listener != null && devices.get(deviceAddress) != null) {
                            state = 3;
                            listener.onDisconnecting(devices.get(deviceAddress));
                            BleLogger.info("BleEventReceiver", "正在断开设备连接 " + deviceAddress);
                        }
                        break;
                    case 1:
                        state = 1;
                        if (listener != null && devices.get(deviceAddress) != null) {
                            listener.onConnected(devices.get(deviceAddress));
                        }
                        // Posted on every connected broadcast, even for unknown devices or with no
                        // listener. Two such broadcasts within two seconds send the config twice.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BleController bleController = BleControllerProvider.getInstance().getController();

                                // The controller is fetched when the task runs; if none exists, or
                                // a disconnect has cleared the config, nothing is sent.
                                if (bleController != null && wifiConfig != null) {
                                    bleController.sendWifiConfig(wifiConfig.f(), wifiConfig.d(), 0x03, 0x04);
                                }
                            }
                        }, delayMillis);
                        BleLogger.info("BleEventReceiver", "设备已连接 " + deviceAddress);
                        break;
                    case 0:
                        if (listener != null && devices.get(deviceAddress) != null) {
                            state = 0;
                            listener.onDisconnected(devices.get(deviceAddress));
                            // The config is cleared, so the next connection sends nothing unless
                            // setWifiConfig is called again; this happens only inside the
                            // listener-and-known-device check.
                            wifiConfig = null;
                            wifiInfo = null;
                        }
                        BleLogger.info("BleEventReceiver", "已断开设备连接" + deviceAddress);

                        break;
                    // A state of -1 reports onDisconnecting, not onDisconnected, and leaves the
                    // Wi-Fi config in place.
                    case -1:
                        state = 0;
                        if (listener != null && devices.get(deviceAddress) != null) {
                            listener.onDisconnecting(devices.get(deviceAddress));
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED":
                state = 2;
                deviceAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(deviceAddress) != null) {
                    listener.onServiceSearchComplete(devices.get(deviceAddress));
                }
                BleLogger.info("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            case "com.qingniu.ble.BROADCAST_CONNECT_OUTTIME":
                BleLogger.info("BleEventReceiver", "出现连接超时错误");
                deviceAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(deviceAddress) != null) {
                    // The timeout is reported with the CheckStatus overtime code, not with a code
                    // from the intent.
                    listener.onConnectError(devices.get(deviceAddress), CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;
            case "com.qingniu.ble.BROADCAST_ERROR":
                state = 3;
                // The error code defaults to 0 when the extra is absent and is passed to the
                // listener unchanged.
                int errorCode = intent.getIntExtra("com.qingniu.ble.EXTRA_ERROR_CODE", 0);
                String errorMessage = intent.getStringExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE");
                BleLogger.info("BleEventReceiver", "出现蓝牙错误: " + errorCode + ";msg:" + errorMessage);
                String errorDeviceAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(errorDeviceAddress) != null) {
                    listener.onConnectError(devices.get(errorDeviceAddress), errorCode);
                }
                break;
            case "com.qingniu.ble.BROADCAST_ON_START_INTERACTING":
                deviceAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(deviceAddress) != null) {
                    listener.onStartInteracting(devices.get(deviceAddress));
                }
                // The device's s() and w() are logged even when no listener is set.
                QNBleDevice interactingDevice = devices.get(deviceAddress);
                if (interactingDevice != null) {
                    BleLogger.info("获取 isSupportControlFatMeasurement " + interactingDevice.s());
                    BleLogger.info("获取 isSupportIdentifyWeight " + interactingDevice.w());
                }
                BleLogger.info("BleEventReceiver", "设备开始交互");
                break;
            // Only records the state; no listener method is called.
            case "com.qingniu.ble.DEVICE_READY":
                state = 1;
                break;
            // Only logged, and only reached while at least one device is registered.
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // 蓝牙开关状态发生变化
                BleLogger.info("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            default:
                break;
        }

    }
}
