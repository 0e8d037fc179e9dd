/*
 * Callback for scan start, scan stop and each BleDevice found.
 */
package ble.manager;

import com.smart.smartble.smartBle.BleDevice;

public interface DeviceScanListener {
    void onDeviceFound(BleDevice bleDevice);

    void onScanStart();

    void onScanStop();
}
