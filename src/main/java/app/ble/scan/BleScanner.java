/*
 * Holds what every scanner shares: the context, the adapter obtained from BluetoothHelper and a
 * main-thread handler. It also hands out one process-wide instance, while subclasses supply the
 * start and stop calls.
 */
package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ble.BluetoothHelper;

/**
 * BLE scanning.
 */
public abstract class BleScanner {

    private static BleScanner instance;
    protected Context context;
    protected BluetoothAdapter adapter;
    protected final Handler mainHandler;
    /**
     * volatile so that a write on one thread is seen by reads on other threads.
     */
    protected volatile boolean scanning = false;

    protected BleScanner(Context context) {
        this.context = context;
        this.adapter = BluetoothHelper.getAdapter(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates an AutoBleScanner on the first call and returns that same object afterwards; the
     * context passed to later calls is ignored.
     */
    public static BleScanner getInstance(Context context) {
        if (null == instance) {
            instance = new AutoBleScanner(context);
        }
        return instance;
    }

    abstract void internalStartScan(ScanListener listener, boolean backgroundScanning);

    abstract void internalStopScan();

    public void startScan2(ScanListener listener, boolean backgroundScanning) {

    }

    public void stopScan2(ScanListener listener) {

    }

    public ScanStrategy getDefaultScanner() {
        return null;
    }
}
