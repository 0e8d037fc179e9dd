// Stand-in for the QN (qingniu) BLE SDK's scan filter: only the members part D calls.
package com.qingniu.qnble.scanner;

import android.os.ParcelUuid;

public class ScanFilter {
    final String deviceName;
    final String address;
    final ParcelUuid serviceUuid;

    public ScanFilter(String deviceName, String address, ParcelUuid serviceUuid) {
        this.deviceName = deviceName;
        this.address = address;
        this.serviceUuid = serviceUuid;
    }

    /** Whether the result matches every criterion this filter sets. */
    public boolean j(ScanResult result) {
        if (deviceName != null && !deviceName.equals(result.c().getName())) {
            return false;
        }
        if (address != null && !address.equalsIgnoreCase(result.c().getAddress())) {
            return false;
        }
        return serviceUuid == null || (result.g() != null && result.g().k().contains(serviceUuid));
    }
}
