/*
 * Start and stop contract implemented by LegacyBleScanner and LollipopBleScanner; both methods
 * take the legacy LeScanCallback and a ScanStateListener.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;

public interface BleScanner {
    void startScan(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback, ScanStateListener listener);

    void stopScan(BluetoothAdapter adapter,  BluetoothAdapter.LeScanCallback callback,ScanStateListener listener);
}
