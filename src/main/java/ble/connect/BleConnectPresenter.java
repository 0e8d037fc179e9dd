/*
 * A single connection presenter that turns app calls into protocol requests and turns protocol
 * events back into listener notifications. getInstance builds it once, hooks it to the protocol
 * for data and status, and registers it with the data handler. After that, connect, scan and
 * disconnect calls go straight to the protocol of the shared BluetoothState. Scan callbacks and
 * BLE statuses are mapped onto the inherited notify methods. Authorization responses go to a
 * model-specific ConnectCompat chosen by getCompat, which parses the payload and reports through
 * the presenter or the command's callback.
 */
package ble.connect;

import android.util.Log;

import app.callback.ValueCallback;
import app.util.DebugLog;

import command.Command;
import ble.compat.ConnectCompat;
import ble.manager.DeviceScanListener;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;

import device.core.BluetoothState;
import device.core.DeviceModels;

import logging.LogManager;

/**
 * 连接逻辑P
 */

public class BleConnectPresenter extends BaseConnectPresenter implements IBleStatus, DeviceScanListener {
    private static volatile BleConnectPresenter instance;
    /**
     * This field is static and is assigned in the constructor, so getInstance can use it right
     * after new. Every instance method reaches the protocol through it.
     */
    private static BluetoothState manager;
    /**
     * 自动连接
     */
    private boolean autoConnect = true;
    private ConnectCompat compat;

    private BleConnectPresenter(BluetoothState compat) {
        super(compat);
        this.manager = compat;
    }

    /**
     * Uses double-checked locking on the volatile field. The argument matters only on the first
     * call; later calls return the existing instance whatever state they pass. The instance is
     * published only after the protocol hooks and register have run, so no caller sees a presenter
     * that is only half wired.
     */
    public static BleConnectPresenter getInstance(BluetoothState compat) {
        if (instance == null) {
            synchronized (BleConnectPresenter.class) {
                if (instance == null) {
                    BleConnectPresenter created = new BleConnectPresenter(compat);
                    manager.getProtocol().notifyData(created);
                    manager.getProtocol().notifyStatus(created);
                    // must register listener,or you can not receive data
                    created.register();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * 连接设备
     *
     * @param deviceMac
     * @param deviceName
     * @param autoScan
     * @param autoReconnect
     */
    public void connectDevice(String deviceMac, String deviceName, boolean autoScan, boolean autoReconnect) {
        // The four-argument form goes through connectWithOptions. The three-argument overload
        // below uses connect and has no reconnect flag.
        manager.getProtocol().connectWithOptions(deviceMac, deviceName, autoScan, autoReconnect);
    }

    public void connectDevice(String deviceMac, String deviceName, boolean autoScan) {
        manager.getProtocol().connect(deviceMac, deviceName, autoScan);
    }

    /**
     * 结束扫描
     */
    public void stopScan() {
        manager.getProtocol().stopMeasure();
    }

    /**
     * 断开蓝牙连接
     */
    public void release() {
        manager.getProtocol().disconnect();
    }

    public void addCallback(DeviceScanListener deviceScanListener) {
        manager.getProtocol().notifyData(deviceScanListener);
    }

    public void requestAuthorization(ConnectOptions options, ValueCallback callback) {
        manager.getProtocol().request(Action.REQUEST_ACTION_AUTHORIZATION, callback, options);
    }

    public void disconnect() {
        manager.getProtocol().disconnect();
    }


    /**
     * The order matters: the link is dropped first, and only then is startMeasure called on the
     * protocol.
     */
    public void reset() {
        disconnect();
        manager.getProtocol().startMeasure();
    }

    public void refresh() {
        manager.getProtocol().reset();
    }

    @Override
    public void onScanStart() {
        notifyScanStarted();
    }

    @Override
    public void onDeviceFound(BleDevice bleDev) {
        // Each scan result becomes an onStatusChanged callback on every device listener.
        notifyStatusChanged(bleDev);
    }

    @Override
    public void onScanStop() {
        notifyScanStopped();
    }

    /**
     * 接收设备应答数据
     *
     * @param command request response
     */
    @Override
    public void handleCommand(Command command) {
        if (command == null) {
            return;
        }
        // Only authorization responses are handled. Any other action falls through the switch and
        // is ignored.
        switch (command.getAction()) {
            case REQUEST_ACTION_AUTHORIZATION:
                // getCompat builds a fresh compat on each call, so the check and the call below
                // use two separate instances. A null result means the current model matched no
                // branch, and the response is dropped.
                if (getCompat() != null) {
                    getCompat().onResponse(this, command);
                }
                break;
        }
    }


    /**
     * ble 状态
     * <p>
     * {@link #connectDevice(String, String, boolean, boolean)}
     *
     * @param bleDev
     * @param status
     */
    @Override
    public void onBleStatus(BleDevice bleDev, Status status) {
        // When no compat matches the current model, no status is forwarded at all, not even a
        // disconnect.
        if (getCompat() == null) {
            return;
        }
        // If the device or its underlying device is missing, the status is only logged and
        // listeners are not told.
        if (bleDev == null || bleDev.getDevice() == null) {
            LogManager.getInstance().log("BLE","bluetooth is null  :" + status.toString());
            Log.w("AConnectPresenter", "onBleStatus bluetooth is null " + status.toString());
        } else {
            // Statuses not listed here are ignored. The three DFU statuses all map to the same
            // onDfu callback.
            switch (status) {
                case DISCOVER_SERVICES:
                    notifyDeviceAdded(bleDev);
                    break;
                case DISCONNECTED:
                case DISCOVER_SERVICES_FAIL:
                    notifyDisconnected(bleDev);
                    break;
                case MATE2_DFU:
                case LIFE2_DFU:
                case THANOS_DFU:
                    notifyDfu(bleDev);
                    break;
                case CONNECTING:
                    //连接中
                    notifyConnecting(bleDev);
                    break;
                case BOND_NONE:
                    //未配对
                    notifyBondNone(bleDev);
                    break;
                case BOND_BONDED:
                    //配对完成
                    notifyBondBonded(bleDev);
                    break;
                case BOND_BONDING:
                    //配对中
                    notifyBondBonding(bleDev);
                    break;
            }
        }
    }

    public void removeCallback(DeviceScanListener callback) {
        manager.getProtocol().sendData(callback);
    }

    /**
     * Re-evaluates the model on every call and overwrites compat. The checks run in order, so the
     * first match wins. When none matches, the compat built earlier is returned, or null if none
     * was ever built.
     */
    public ConnectCompat getCompat() {
        if (DeviceModels.isP600CCurrent()) {
            compat = new MateConnectCompat();
        } else if (DeviceModels.isP3006OrP3014()) {
            compat = new LifeConnectCompat();
        } else if (DeviceModels.isCity2()) {
            compat = new ThanosConnectCompat();
        } else if (DeviceModels.isLizPlus()) {
            compat = new Life2ConnectCompat();
        }
        DebugLog.logInfo("ConnectComponent", String.format("mIConnectCompat:%s", compat));
        return compat;
    }

}
