/*
 * Base presenter for one Bluetooth LE device connection: it keeps the device being connected to
 * and the device that has reported connected, builds BleDevice objects from stored preferences,
 * and forwards status changes to one shared listener. The context, BluetoothState and both
 * listeners are static, so init and the setters affect every instance. Subclasses supply
 * connecting, disconnecting, sending and retry control. notifyStatus reports pendingDevice when it
 * is set, otherwise device, and falls back to the stored MAC only for NO_BROADCAST.
 */
package ble.connect2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import device.core.BluetoothState;
import device.core.PrefsStore;

import ble.manager.BleConfig;

import app.util.DebugLog;

import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;

import command.Command;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public abstract class BleConnectPresenter {

    protected static BluetoothState bluetoothState;

    protected static CommandQueueListener queueListener;

    private static ConnectStatusListener statusListener;

    protected static Context context;

    /**
     * Must run before anything reads context or bluetoothState; a second call replaces both for
     * all instances.
     */
    public static void init(Context c, BluetoothState state) {
        context = c;
        bluetoothState = state;
    }


    /**
     * Target of the current connection attempt; isCurrentMac treats a non-null value as an attempt
     * in progress.
     */
    protected BluetoothDevice device;

    /**
     * notifyStatus prefers this over device, so once set it decides which device a status is
     * reported for.
     */
    protected BluetoothDevice pendingDevice;

    /**
     * Returns the bonded device whose address matches ignoring case and that reports connected, or
     * null for an invalid address or no match. isConnected is not public, so it is called by
     * reflection; if that call fails, the device counts as not connected. If several devices
     * match, the last one in the set wins.
     */
    protected BluetoothDevice getConnectedDevice(String address) {

        BluetoothDevice connectedDevice = null;
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        Set<BluetoothDevice> devices = getAdapter().getBondedDevices();
        for (BluetoothDevice device : devices) {
            boolean isConnected = false;
            try {
                //通过反射获取BluetoothDevice.isConnected()
                Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
                method.setAccessible(true);
                isConnected = (boolean) method.invoke(device);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (isConnected && address.equalsIgnoreCase(device.getAddress())) {
                connectedDevice = device;
            }
        }
        return connectedDevice;
    }

    protected BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Posted work runs on the main thread, whichever thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
    };

    protected Handler getHandler() {
        return handler;
    }

    /**
     * 根据mac 判断是否当前手表已连接
     *
     * @param mac
     * @return
     */
    protected boolean isCurrentMac(String mac) {
        // An empty mac gives false, and the comparison with the stored MAC is case-sensitive.
        return device != null && !TextUtils.isEmpty(mac)
                && mac.equals(PrefsStore.getInstance().getDeviceMac());
    }

    /**
     * The MAC set here comes from preferences, not from the passed device.
     */
    protected BleDevice buildBleDevice(BluetoothDevice device) {
        BleDevice bleDevice = new BleDevice(device, -80);
        bleDevice.setKey(PrefsStore.getInstance().getWatchMessage());
        bleDevice.setMac(PrefsStore.getInstance().getDeviceMac());
        bleDevice.setProject(PrefsStore.getInstance().getProject());
        return bleDevice;
    }


    /**
     * With neither device set, only NO_BROADCAST goes on, and only if the stored MAC is a valid
     * address; every other status is dropped. For DISCONNECTED, a saved getBleDevice() value is
     * sent instead of a freshly built one. The method is synchronized on the instance, so reports
     * from different threads do not interleave.
     */
    protected synchronized void notifyStatus(IBleStatus.Status status) {

        BluetoothDevice bluetoothDevice = pendingDevice == null ? device : pendingDevice;
        if (bluetoothDevice == null) {
            if (status == IBleStatus.Status.NO_BROADCAST) {
                String mac = PrefsStore.getInstance().getDeviceMac();
                if (BluetoothAdapter.checkBluetoothAddress(mac)) {
                    bluetoothDevice = getAdapter().getRemoteDevice(mac);
                } else {
                    return;
                }
            } else {
                if (BleConfig.scanEnabled)
                    DebugLog.logMessage(BleConnectPresenterImpl.TAG,
                            String.format("  bluetoothDevice  is null "));
                return;
            }
        }
        if (BleConfig.scanEnabled)
            DebugLog.logMessage(BleConnectPresenterImpl.TAG,
                    String.format("  onReplyStatus ---> %s", status));

        BleDevice bleDevice = buildBleDevice(bluetoothDevice);

        if (statusListener != null) {
            if (getBleDevice() != null && status == IBleStatus.Status.DISCONNECTED) {
                statusListener.onStatusChanged(getBleDevice(), status);
            } else {
                statusListener.onStatusChanged(bleDevice, status);
            }
        }
    }

    public void onResume() {

    }

    protected void clearDevices() {
        pendingDevice = null;
        device = null;
    }

    /**
     * statusListener is static, so this replaces the listener for every instance; returns this for
     * chaining.
     */
    public BleConnectPresenter setStatusListener(ConnectStatusListener l) {
        this.statusListener = l;
        return this;
    }

    /**
     * queueListener is static as well, so the last call wins for all instances.
     */
    public BleConnectPresenter setQueueListener(CommandQueueListener queueListener) {
        this.queueListener = queueListener;
        return this;
    }

    /**
     * 手表连接的状态
     */
    public abstract BleDevice getBleDevice();

    /**
     * 重置重试次数 防止手动连接后因为尝试重试次数超过三次时导致连接不上问题
     */
    public abstract void resetRetryCount();


    /**
     * 与手表构建通信
     *
     * @param project
     * @param scanEnabled
     */
    public abstract void connect2(@NonNull String mac, @NonNull String project, boolean scanEnabled, boolean isProductMode);

    /**
     * 断开与手表的连接
     */
    public abstract void disconnect2();


    /**
     * 发送命令
     */
    public abstract void sendCommand(Command command);

    public abstract void release();


    public abstract void stopReconnect();

}
