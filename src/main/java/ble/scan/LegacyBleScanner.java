/*
 * Runs BLE scans through the older BluetoothAdapter.startLeScan API as a lazily created singleton,
 * and stops each scan after 15 seconds unless stopScan comes first. A single-thread executor holds
 * one pending timeout in timeoutTask. Each startScan cancels the old timeout before scheduling a
 * new one, so only the latest scan's timeout fires. The listener's onStop is called when a scan
 * begins and its onStart when the scan ends.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.DebugLog;
import app.util3.ThreadFactories;

public class LegacyBleScanner implements BleScanner {

    private static LegacyBleScanner instance;

    private LegacyBleScanner() {
    }

    public static LegacyBleScanner getInstance() {
        if (instance == null) {
            synchronized (LegacyBleScanner.class) {
                if (instance == null) {
                    instance = new LegacyBleScanner();
                }
            }
        }
        return instance;
    }

    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());


    private ScheduledFuture timeoutTask;

    @Override
    public void startScan(@NonNull BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback leScanCallback, ScanStateListener listener) {

        /**
         * 取消上次未完成的定时任务
         */
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }

        // After 15000 ms this stops the scan with the same adapter and callback, then notifies the
        // listener.
        timeoutTask = executor.schedule(() -> stopScanAndNotify(adapter, leScanCallback, listener), 15000L, TimeUnit.MILLISECONDS);

        /**
         * 时时监听蓝牙
         */
        DebugLog.logMessage("BleScanLeApi18", "startBleScanLe:");
        listener.onStop();
        adapter.startLeScan(leScanCallback);
    }

    /**
     * 停止扫描并回调监听器
     */
    private static void stopScanAndNotify(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback leScanCallback, ScanStateListener listener) {
        adapter.stopLeScan(leScanCallback);
        DebugLog.logMessage("BleScanLeApi18", "stopBleScanLe:");
        listener.onStart();
    }

    @Override
    public void stopScan(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback leScanCallback, ScanStateListener listener) {
        // Acts only while the timeout is still pending. A stop that comes after the timeout has
        // fired, or a second stop, neither stops the scan again nor notifies the listener twice.
        if (timeoutTask != null && !timeoutTask.isCancelled() && !timeoutTask.isDone()) {
            timeoutTask.cancel(true);
            listener.onStart();
            adapter.stopLeScan(leScanCallback);
            DebugLog.logMessage("BleScanLeApi18", "stopBleScanLe:");
        }
    }
}
