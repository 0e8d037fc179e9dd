/*
 * Wraps Android BLE access: it obtains the adapter through BluetoothManager, forwards system GATT
 * callbacks to the GattEventListener methods that subclasses implement, and relays adapter on/off
 * broadcasts to onAdapterStateChanged. The adapter, manager, device list and scanning flag are
 * static and shared by every instance, while the GATT handle, connection flag and context belong
 * to one instance. A subclass must assign context and call initBluetooth before scanning or
 * connecting, because getBondedDevices, isBluetoothLeOpen and startLeScanner read the static
 * adapter. Scanning is driven by a LeScanner whose periodic ticks call restartLeScan.
 */
package com.syveria.ble.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.syveria.ble.entity.LeDeviceEntity;
import com.syveria.ble.util.Loger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

/**
 * 封装BLE底层基础操作，所有蓝牙Gatt代码都从这里发出去，和蓝牙底层交互
 *
 */
public abstract class LeBluetoothBase  implements BluetoothAdapter.LeScanCallback, GattEventListener {

    /**
     * Static, so devices collected by one instance are visible to all instances.
     */
    protected static final ArrayList<LeDeviceEntity> leDevices = new ArrayList<>();
    protected static Boolean falseValue = Boolean.FALSE;
    protected static BluetoothAdapter bluetoothAdapter;
    protected static BluetoothManager bluetoothManager;
    /**
     * Read by disconnect(BluetoothGatt) to skip the call when false; nothing in this class sets
     * it.
     */
    protected boolean connected = false;//是否已连接设备

    protected static volatile boolean scanning = false;
    protected static boolean debugEnabled = false;

    protected BluetoothGatt bluetoothGatt;
    public volatile String deviceAddress;
    protected Context context;

    protected LeScanner scanner = null;
    /**
     * Passed to LeScanner as its scan period in milliseconds; a value below 500 is ignored there
     * and its own 1500 stays in effect.
     */
    protected int scanTimeout = 3000;

    public static void setScanning(boolean scanning) {
        LeBluetoothBase.scanning = scanning;
    }

    /**
     * 获取所有bond的设备
     */
    public static Set<BluetoothDevice> getBondedDevices() {
        // Throws NullPointerException if initBluetooth has not yet stored an adapter.
        return bluetoothAdapter.getBondedDevices();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A broadcast without the extra is treated as STATE_OFF.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                onAdapterStateChanged(state);
            }
        }
    };

    /**
     * 将系统的Gatt回调转发给{@link GattEventListener}
     */
    protected final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicNotified(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead2(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicWritten(gatt, characteristic, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only connected and disconnected states are forwarded; connecting and disconnecting
            // transitions are dropped.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                if (debugEnabled) Loger.e("STATE_CONNECTED", "CONNECTED:newState=2 status=" + status);
                onConnected(gatt);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                if (debugEnabled) Loger.e("STATE_DISCONNECTED", "DISCONNECTED:newState=0 status=" + status);
                onDisconnected(gatt, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            onDescriptorWritten(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            onRemoteRssiRead(gatt, rssi, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Qualified with the outer instance because an unqualified call would resolve to this
            // anonymous callback's own method and recurse.
            LeBluetoothBase.this.onServicesDiscovered(gatt, status);
        }
    };

    void close(BluetoothGatt gatt) {
        try {
            // Stores the argument in the field before closing, so on success the field ends up
            // null; if close throws, the field keeps the passed handle.
            bluetoothGatt = gatt;
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        } catch (Exception ignored) {
            //异常不处理
        }

    }

    void disconnect(BluetoothGatt gatt) {
        try {
            // Unlike the public disconnect(), this overload also requires the connected flag and
            // acts on the passed handle rather than the stored one.
            if (isBluetoothLeOpen() && gatt != null && connected) {
                gatt.disconnect();
            } else {
                if (debugEnabled) Loger.w("", "no need to disconnect " + connected);
            }
        } catch (Exception e) {
            //异常不处理
        }
    }

    public void disconnect() {
        try {
            if (isBluetoothLeOpen() && this.bluetoothGatt != null) {
                this.bluetoothGatt.disconnect();
            } else {
                if (debugEnabled) Loger.e("", "no need to disconnect " + connected);
            }
        } catch (Exception e) {
            //异常不处理
        }
    }

    public Context getApplicationContext() {
        return context;
    }

    abstract void onAdapterStateChanged(int state);

    abstract void restartLeScan();

    /**
     * BLE连接操作
     *
     * @param device      设备
     * @param autoConnect 是否自动连接
     */
    abstract boolean connect(BluetoothDevice device, boolean autoConnect);

    void startLeScanner() {
        // The scanner is built once; later calls reuse it, so changing scanTimeout afterwards has
        // no effect on the period.
        if (scanner == null) {
            scanner = new LeScanner() {
                @Override
                void onScanTick() {
                    // Runs on the scanner's executor thread between stopping and restarting the
                    // scan; the 100 ms sleep happens while the scanner holds its lock, delaying
                    // the restart.
                    restartLeScan();
                    try {
                        Thread.sleep(100);
                    } catch (Exception ignored) {
                    }
                }
            };
            scanner.initialize(this, bluetoothAdapter, scanTimeout);
        }
    }

    /**
     * 判断当前BLE是否打开
     */
    public boolean isBluetoothLeOpen() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 初始化蓝牙
     */
    public boolean initBluetooth() {
        if (bluetoothManager == null) {
            // The manager is cached statically, but the adapter is fetched again on every call.
            bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        // Returns false on hardware without the BLE feature even when an adapter exists.
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }


    /**
     * 打开蓝牙
     */
    public boolean openBluetoothLe() {
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                // enable() only starts the switch-on; true is returned while the adapter may still
                // be off, and the outcome arrives later through stateReceiver.
                bluetoothAdapter.enable();
            }
            return true;
        }
        return false;
    }

    void refreshDeviceCache(BluetoothGatt gatt, boolean force) {
        // Refreshes only when forced and the device is bonded; any other case returns without
        // touching the cache.
        if (force && gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            try {
                // The hidden no-arg refresh method is looked up by reflection; if it is absent,
                // getMethod throws and the catch below swallows it.
                final Method refresh = ReflectionHelper.getNoArgMethod("refresh", gatt.getClass());

                if (refresh != null) {
                    final boolean success = (Boolean) ReflectionHelper.invokeNoArgs(refresh, gatt);
                    if (debugEnabled) Loger.e("", "Refreshing result: " + success);
                }
            } catch (Exception e) {
                //异常不处理
            }
        }
    }

    public void registerLeReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Must be paired with unregisterLeReceiver on the same context; unregistering a receiver
        // that was never registered throws.
        context.registerReceiver(stateReceiver, filter);
    }

    /**
     * Only refreshes the cache; it neither disconnects nor closes. For example status 133 on a
     * bonded device triggers a refresh, while status 8 does nothing.
     */
    void terminateConnection(BluetoothGatt gatt, int status) {
        if (debugEnabled) Loger.e("", "terminateConnection");
		/*
		 * when status code == 133 (0x85), refreshDeviceCache
		 */
        refreshDeviceCache(gatt, status == 0x85);
    }

    public void unregisterLeReceiver(Context context) {
        context.unregisterReceiver(stateReceiver);
    }
}
