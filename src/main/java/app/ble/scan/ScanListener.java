package app.ble.scan;

import com.qingniu.qnble.scanner.ScanResult;

/**
 * Receives scan results and scan errors from a BleScanner.
 */
public interface ScanListener {

    /**
     * @param result scan result
     */
    void onScanResult(ScanResult result);

    /**
     *
     * @param errorCode error code
     */
    void onScanError(int errorCode);
}
