/*
 * Scans with the older BluetoothAdapter LE callback and applies the configured filters itself.
 * Each advertisement becomes a ScanResult and reaches the listener only if no filters are set or
 * one of them matches. internalStartScan stores the listener before starting, and internalStopScan
 * clears it before stopping, so results arriving after a stop are dropped.
 */
package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.RequiresApi;

import com.qingniu.qnble.scanner.ScanFilter;
import com.qingniu.qnble.scanner.ScanRecord;
import com.qingniu.qnble.scanner.ScanResult;

import java.util.List;

import ble.CommandSender;

/**
 * Scanner based on BluetoothAdapter.startLeScan.
 */

public class LegacyBleScanner extends BleScanner {

    private ScanListener listener;

    // the same callback instance is needed to stop the scan
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The record is parsed before the listener check, so parsing runs even when no
            // listener is set.
            ScanRecord record = ScanRecord.n(scanRecord);
            if (null != LegacyBleScanner.this.listener) {
                ScanResult result = new ScanResult(device, record, rssi, null);
                List<ScanFilter> filters = ScanFilterManager.getInstance().getFilters();
                // A null or empty filter list lets every result through.
                if (null == filters || filters.isEmpty() || ScanFilterManager.getInstance().matchesAny(filters, result)) {
                    // Called directly on the thread that delivers the LE callback, not posted
                    // through mainHandler.
                    LegacyBleScanner.this.listener.onScanResult(result);
                }
            }
        }
    };

    LegacyBleScanner(Context context) {
        super(context);
    }

    @RequiresApi(api = 18)
    @Override
    void internalStartScan(final ScanListener listener, boolean backgroundScanning) {
        this.listener = listener;
        // res is false when there is no adapter or when the platform refuses to start the scan.
        boolean res = adapter != null && adapter.startLeScan(leScanCallback);
        CommandSender.log("internalStartScan:" + res);
    }

    @RequiresApi(api = 18)
    @Override
    void internalStopScan() {
        CommandSender.log("internalStopScan:内部调用停止扫描");
        this.listener = null;
        if (null != adapter) {
            CommandSender.log("internalStopScan:内部停止扫描");
            adapter.stopLeScan(leScanCallback);
        }
    }
}
