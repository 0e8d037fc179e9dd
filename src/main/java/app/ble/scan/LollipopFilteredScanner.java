/*
 * Scans through the BluetoothLeScanner API in low-latency mode and hands each result to the
 * listener on the main thread. The configured filters are given to the platform scanner at start,
 * so no matching happens here. The listener stored by internalStartScan is read when each posted
 * result runs. internalStopScan clears it, so results queued before a stop are discarded.
 */
package app.ble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.qingniu.qnble.scanner.ScanFilter;
import com.qingniu.qnble.scanner.ScanRecord;

import java.util.ArrayList;
import java.util.List;

import ble.CommandSender;

public class LollipopFilteredScanner extends BleScanner {

    private ScanListener listener;
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            // The record is parsed on the callback thread; only the listener call moves to the
            // main thread.
            final ScanRecord record = ScanRecord.n(result.getScanRecord().getBytes());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        // Combines the device, the parsed record, the RSSI and the original
                        // platform result into the library's result type.
                        com.qingniu.qnble.scanner.ScanResult scanResult = new com.qingniu.qnble.scanner.ScanResult(result.getDevice(), record, result.getRssi(), result);
                        listener.onScanResult(scanResult);
                    }
                }
            });
        }
    };

    public LollipopFilteredScanner(Context context) {
        super(context);
    }

    @Override
    public void internalStartScan(ScanListener listener, boolean backgroundScanning) {
        this.listener = listener;
        List<ScanFilter> filters = ScanFilterManager.getInstance().getFilters();
        List<android.bluetooth.le.ScanFilter> internalFilters = new ArrayList<>();
        // With no filters configured, the list stays empty and is passed to startScan as is.
        if (null != filters && !filters.isEmpty()) {
            for (ScanFilter filter : filters) {
                internalFilters.add(com.qingniu.qnble.scanner.d_2.a(filter));
            }
        }
        // The same scanCallback object must later reach stopScan, which uses it to identify the
        // scan to end.
        adapter.getBluetoothLeScanner().startScan(internalFilters, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        CommandSender.log("internalStartScan");
    }

    @Override
    void internalStopScan() {
        CommandSender.log("internalStopScan");
        if (null != adapter && null != adapter.getBluetoothLeScanner()) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        this.listener = null;
    }
}
