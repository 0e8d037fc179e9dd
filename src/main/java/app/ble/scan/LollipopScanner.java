/*
 * Runs a low-latency BluetoothLeScanner scan with the filters from ScanFilterManager and delivers
 * results to the stored listener by posting to the main handler. Start records the listener before
 * scanning. Stop ends the platform scan and then nulls the listener, so any result still queued on
 * the main thread finds no listener and is skipped.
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

public class LollipopScanner extends BleScanner {

    private ScanListener listener;

    public LollipopScanner(Context context) {
        super(context);
    }

    /**
     * Kept in a field because stopScan has to receive the same callback object that started the
     * scan.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            // Parsing happens on the callback thread; the posted runnable only builds the result
            // and calls the listener.
            final ScanRecord record = ScanRecord.n(result.getScanRecord().getBytes());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is null once internalStopScan has run, which drops results that
                    // were posted earlier.
                    if (null != listener) {
                        com.qingniu.qnble.scanner.ScanResult scanResult = new com.qingniu.qnble.scanner.ScanResult(result.getDevice(), record, result.getRssi(), result);
                        listener.onScanResult(scanResult);
                    }
                }
            });
        }
    };

    @Override
    public void internalStartScan(ScanListener listener, boolean backgroundScanning) {
        this.listener = listener;
        List<ScanFilter> filters = ScanFilterManager.getInstance().getFilters();
        List<android.bluetooth.le.ScanFilter> internalFilters = new ArrayList<>();
        // One entry is added per configured filter; a null or empty filter list leaves the list
        // empty.
        if (null != filters && !filters.isEmpty()) {
            for (ScanFilter filter : filters) {
                internalFilters.add(com.qingniu.qnble.scanner.d_2.a(filter));
            }
        }
        adapter.getBluetoothLeScanner().startScan(internalFilters, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), this.scanCallback);
        CommandSender.log("internalStartScan");
    }

    @Override
    void internalStopScan() {
        CommandSender.log("internalStopScan");
        if (null != adapter && null != adapter.getBluetoothLeScanner() && null != scanCallback) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        this.listener = null;
    }
}
