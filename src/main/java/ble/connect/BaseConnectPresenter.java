/*
 * Fans connection, scan, bonding and authorization events out to app-side listeners. Subclasses
 * call the protected notify methods, and each one loops over a static listener list. Because the
 * lists are static, every registered listener hears every event from any presenter instance. Apps
 * attach and detach listeners through the public add and remove methods, which change those same
 * static lists. register hands this client to the data handler of the BluetoothState given to the
 * constructor, and that is how device responses reach the subclass.
 */
package ble.connect;

import androidx.annotation.NonNull;

import app.ble.listener.AuthListener;
import app.ble.listener.BleDeviceListener;

import client.BaseBleClient;

import com.smart.smartble.smartBle.BleDevice;

import device.core.BluetoothState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备连接状态回调基类
 * <p>
 * Base ble connect profile component.
 * 将认证状态和设备状态分发给已注册的
 * {@link app.ble.listener.BleDeviceListener}
 * {@link app.ble.listener.AuthListener}
 * 子类调用 {@link #notifyBondBonding(BleDevice)} 等方法以回调对应接口
 */

public abstract class BaseConnectPresenter extends BaseBleClient {


    /**
     * 注册表
     * <p>
     * 详情见{@link ListenerRegistry}
     */
    private ListenerRegistry registry = new ListenerRegistry();

    /**
     * The state goes to BaseBleClient, and register later reads its data handler through the
     * inherited bluetoothState field.
     */
    public BaseConnectPresenter(BluetoothState state) {
        super(state);
    }

    /**
     * 通知app端用户认证状态发生了变化<br>
     *
     * @param verifying <r>true:</r>验证通过,<r>false:</r>验证失败
     */
    protected void notifyAuthChanged(boolean verifying) {
        // The lists are CopyOnWriteArrayList, so each loop walks a snapshot. A listener that adds
        // or removes listeners inside its callback does not disturb the current dispatch; the
        // change takes effect from the next event.
        for (AuthListener l : ListenerRegistry.authListeners) {
            l.onAuthChanged(verifying);
        }
    }

    /**
     * 通知app耳机的连接状态发生了回调
     *
     * @param device {@link BleDevice}
     */
    protected void notifyDeviceAdded(@NonNull BleDevice device) {
        // BleConnectPresenter calls this on DISCOVER_SERVICES, so "connected" here means services
        // were discovered, not only that the link came up.
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onDeviceConnected(device);
        }
    }

    /**
     * 通知app耳机的断开连接状态发生了回调<br>
     * DISCONNECTED 或 DISCOVER_SERVICES_FAIL 时调用
     *
     * @param device {@link BleDevice}
     */
    protected void notifyDisconnected(@NonNull BleDevice device) {
        // BleConnectPresenter also routes a failed service discovery here, so listeners cannot
        // tell it apart from a plain disconnect.
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onDeviceDisconnected(device);
        }
    }

    /**
     * 通知app设备正在连接
     *
     * @param device {@link BleDevice}
     */
    protected void notifyConnecting(@NonNull BleDevice device) {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onConnecting(device);
        }
    }

    /**
     * 通知app设备正在进行固件升级
     *
     * @param device {@link BleDevice}
     */
    protected void notifyDfu(@NonNull BleDevice device) {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onDfu(device);
        }
    }

    /**
     * BleConnectPresenter sends every device found during a scan through here, as well as any
     * status-like update.
     */
    protected void notifyStatusChanged(BleDevice bleDevice) {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onStatusChanged(bleDevice);
        }
    }

    /**
     * 通知 app 开始扫描设备
     */
    protected void notifyScanStarted() {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onScanStarted();
        }
    }

    /**
     * 通知 app 停止扫描设备
     */
    protected void notifyScanStopped() {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onScanStopped();
        }
    }

    protected void notifyBondNone(BleDevice bleDevice) {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onBondNone(bleDevice);
        }
    }

    protected void notifyBondBonded(BleDevice bleDevice) {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onBondBonded(bleDevice);
        }
    }

    protected void notifyBondBonding(BleDevice bleDevice) {
        for (BleDeviceListener l : ListenerRegistry.statusListeners) {
            l.onBondBonding(bleDevice);
        }
    }

    /**
     * 注册 app 认证状态回调
     *
     * @param listener {@link AuthListener}
     */
    public void addAuthListener(AuthListener listener) {
        // Duplicates are not filtered. A listener added twice hears each event twice, and one
        // remove call drops only one copy.
        ListenerRegistry.authListeners.add(listener);
    }

    /**
     * 注销 app 认证状态回调
     *
     * @param listener {@link AuthListener}
     */
    public void removeAuthListener(AuthListener listener) {
        ListenerRegistry.authListeners.remove(listener);
    }

    /**
     * 注册设备状态回调
     *
     * @param listener {@link BleDeviceListener}
     */
    public void addBleDeviceListener(BleDeviceListener listener) {
        ListenerRegistry.statusListeners.add(listener);
    }

    /**
     * 注销设备状态回调
     *
     * @param listener {@link BleDeviceListener}
     */
    public void removeBleDeviceListener(BleDeviceListener listener) {
        ListenerRegistry.statusListeners.remove(listener);
    }

    /**
     * This must run before any responses can arrive. BleConnectPresenter.getInstance calls it
     * once, when it creates the single instance.
     */
    protected void register() {
        bluetoothState.getDataHandler().registerClient(this);
    }

    /**
     * 注册中心
     */
    private static class ListenerRegistry {
        /**
         * 注册接受 app认证状态的回调
         */
        private static List<AuthListener> authListeners = new CopyOnWriteArrayList<>();

        /**
         * 注册接受当前连接设备相关状态的回调
         */
        private static List<BleDeviceListener> statusListeners = new CopyOnWriteArrayList<>();

    }

}
