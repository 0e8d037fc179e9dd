package com.syveria.ble.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.syveria.ble.util.Loger;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 首先当startScan被调用时，scanStartPending标志位设置为true，扫描定时器开始执行。定时器执行时，判断scanStartPending标志位，
 * 如果为真，则立即开始扫描，并将scanStartPending设置为false，同时将scanning标志位设置为true。
 *
 * 如果scanStartPending为false，则关闭扫描，并调用onScanTick。
 *
 * 之后如果scanning为true，则重新开始扫描。
 *
 */
public abstract class LeScanner {

    /**
     * 标志位，表示当前正在进行扫描。
     */
    private boolean scanning = false;
    private BluetoothAdapter.LeScanCallback scanCallback;
    private BluetoothAdapter adapter;
    private ScheduledFuture<?> scanFuture;
    /**
     * One thread, so runs of scanRunnable never overlap.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Null until the first startScan. scheduleScan sets it to TRUE before scheduling, so the
     * runnable never unboxes null.
     */
    private Boolean scanStartPending = null;
    private int scanPeriod = 1500;

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        Loger.i("", "startScan "+scanning);
        scheduleScan(scanCallback, adapter);
    }

    public void setScanPeriod(int period) {
        // Values below 500 are ignored and the previous period is kept.
        if (period >= 500) {
            this.scanPeriod = period;
        }
    }

    public void stopScan() {
        Loger.i("", "stopScan "+scanning);
        cancelScan(scanCallback, adapter);

    }

    private synchronized void cancelScan(final BluetoothAdapter.LeScanCallback scanCallback, final BluetoothAdapter adapter) {
        //如果scanFuture或者adapter为空，则抛出异常，这里捕获忽略处理
        try {
            // cancel(true) may interrupt a run in progress. The flag is reset even when stopping
            // throws.
            scanFuture.cancel(true);
            adapter.stopLeScan(scanCallback);
            scanning = false;
        } catch (Exception e) {
            scanning = false;
        }
    }

    private synchronized void scheduleScan(final BluetoothAdapter.LeScanCallback scanCallback, final BluetoothAdapter adapter) {
        scanStartPending = Boolean.TRUE;
        Future<?> future = this.scanFuture;
        // Schedules only when no live future exists. Otherwise startScan only sets the pending
        // flag, and the next tick starts the scan instead of cycling.
        if (future == null || future.isCancelled() || this.scanFuture.isDone()) {
            // With 3000 ms the scan starts at 0, then stops, ticks and restarts at 3000, 6000 and
            // so on. The period is read only here.
            scanFuture = executor.scheduleAtFixedRate(scanRunnable, 0, scanPeriod, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Initializes the {@code LeScanner}.
     *
     * @param scanCallback the scan callback object which will be executed if the scan has started
     * @param adapter      the Bluetooth adapter
     * @param scanPeriod   the scan period in milliseconds, ignored if below 500
     * @return boolean true if callback and adapter are not null
     */
    public boolean initialize(final BluetoothAdapter.LeScanCallback scanCallback, final BluetoothAdapter adapter, final int scanPeriod) {
        if (scanCallback == null || adapter == null) {
            return false;
        }
        this.scanCallback = scanCallback;
        this.adapter = adapter;
        setScanPeriod(scanPeriod);
        return true;
    }

    /**
     * Callback which will be executed after each scanning period, after the scan has been stopped and before it is restarted.
     */
    abstract void onScanTick();

    /**
     * Runnable used in the executor to start/stop the Le scan
     */
    final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (LeScanner.this) {
            try {
                Future<?> current = scanFuture;
                if (current == null || current.isCancelled()) {
                    return;
                }
                if (scanStartPending) {
                    scanStartPending = Boolean.FALSE;
                    adapter.startLeScan(scanCallback);
                    scanning = true;
                } else {
                    adapter.stopLeScan(scanCallback);
                    onScanTick();
                    // scanning is cleared only by cancelScan, so the cycle repeats until stopScan.
                    if (scanning) {
                        adapter.startLeScan(scanCallback);
                    }
                }
            } catch (Exception e) {
                // Swallowed because an exception escaping the runnable would stop all later
                // fixed-rate runs.
                Loger.e("LeScanner", "scan runnable error:"+e.toString());
            }
            }
        }
    };
}
