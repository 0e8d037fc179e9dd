/*
 * Runs BLE scans through the API 21 BluetoothLeScanner as a lazily created singleton, and forwards
 * each result to the caller's legacy LeScanCallback through ScanCallbackAdapter. startScan
 * schedules a 15-second timeout on a single-thread executor. When the timeout fires, the stop is
 * posted to MainHandler, which stops the scan and calls listener.onStart. An explicit stopScan
 * cancels the timeout and stops the scan but does not notify the listener, and startScan notifies
 * the listener of nothing.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.DebugLog;
import app.util3.ThreadFactories;

import ble.manager.BleConfig;

import device.core.MainHandler;

public class LollipopBleScanner implements BleScanner {
    private static LollipopBleScanner instance;

    private LollipopBleScanner() {
    }

    public static LollipopBleScanner getInstance() {
        if (instance == null) {
            synchronized (LegacyBleScanner.class) {
                if (instance == null) {
                    instance = new LollipopBleScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Kept across calls because stopScan must pass the same ScanCallback instance that started the
     * scan.
     */
    private ScanCallbackAdapter callback;

    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());


    private ScheduledFuture timeoutTask;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startScan(@NonNull BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback leScanCallback, ScanStateListener listener) {

        BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
        // When getBluetoothLeScanner yields null, both methods return without effect, so no
        // timeout is scheduled and the listener is not told.
        if (bluetoothLeScanner == null) {
            return;
        }
        /**
         * 初始化ScanCallback
         */
        if (callback == null || callback.legacyCallback != leScanCallback) {
            // A new adapter is built only when the legacy callback differs by identity; reusing
            // the old one lets stopScan match the running scan.
            callback = new ScanCallbackAdapter(leScanCallback);
        }


        /**
         * 取消上次未完成的定时任务
         */
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }
        // The lambda captures this call's scanner, but the stop it posts uses whatever the
        // callback field holds at the moment it runs.
        timeoutTask = executor.schedule(() -> postStopScan(bluetoothLeScanner, listener), 15000L, TimeUnit.MILLISECONDS);

        ScanSettings scanSettings = new ScanSettings
                .Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        /**
         * 开始扫描
         */
        DebugLog.logMessage("BleScanLeApi21", "startBleScanLe");
        // An empty filter list matches every advertisement, and low-latency mode trades power for
        // the fastest discovery.
        bluetoothLeScanner.startScan(new ArrayList<>(), scanSettings, callback);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopScan(@NonNull BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback scanCallback, ScanStateListener listener) {

        BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }
        // callback stays null until some startScan gets past the null-scanner check.
        if (callback != null)
            stopScanCallback(bluetoothLeScanner, callback);
    }

    /**
     * 交给 MainHandler 执行停止扫描
     */
    private void postStopScan(BluetoothLeScanner scanner, ScanStateListener listener) {
        MainHandler.getInstance().post2(() -> stopScanAndNotify(scanner, listener));
    }

    /**
     * 停止扫描并回调
     */
    private void stopScanAndNotify(BluetoothLeScanner scanner, ScanStateListener listener) {
        stopScanCallback(scanner, callback);
        listener.onStart();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopScanCallback(BluetoothLeScanner bluetoothLeScanner, ScanCallbackAdapter scanCallback) {

        DebugLog.logMessage("BleScanLeApi21", "stopBleScanLe");
        // Any exception from stopScan is printed and swallowed, so stopping never throws to the
        // caller.
        try {
            bluetoothLeScanner.stopScan(scanCallback);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android {5.0}  扫描蓝牙回调
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class ScanCallbackAdapter extends ScanCallback {

        /**
         * Every single scan result is forwarded to this callback; startScan compares it by
         * identity to decide whether to rebuild the adapter.
         */
        private BluetoothAdapter.LeScanCallback legacyCallback;

        public ScanCallbackAdapter(BluetoothAdapter.LeScanCallback legacyCallback) {
            this.legacyCallback = legacyCallback;
        }


        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            // Batch results and scan failures are only logged, and only when BleConfig.scanEnabled
            // is set; nothing is forwarded.
            if (BleConfig.scanEnabled) {
                Log.w("BleScanLeApi21", "onBatchScanResultsresults->" + results.size());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            if (BleConfig.scanEnabled) {
                Log.w("BleScanLeApi21", "onScanFailed" + errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Each result is always forwarded as device, RSSI and raw advertisement bytes to match
            // the legacy onLeScan signature; logging stays behind the flag.
            legacyCallback.onLeScan(result.getDevice(),
                    result.getRssi(),
                    result.getScanRecord().getBytes());
            if (BleConfig.scanEnabled) {
                Log.w("BleScanLeApi21", "onScanResult" + callbackType + "mac->" + result.getDevice().getAddress() + " name->" + result.getDevice().getName());
            }
        }
    }
}
