// Stand-in for the QN scale SDK (com.qingniu.qnble.scanner.d_2): converts a filter for the platform scanner.
package com.qingniu.qnble.scanner;

public final class d_2 {
    private d_2() {
    }

    public static android.bluetooth.le.ScanFilter a(ScanFilter filter) {
        android.bluetooth.le.ScanFilter.Builder builder = new android.bluetooth.le.ScanFilter.Builder();
        if (filter.deviceName != null) {
            builder.setDeviceName(filter.deviceName);
        }
        if (filter.address != null) {
            builder.setDeviceAddress(filter.address);
        }
        if (filter.serviceUuid != null) {
            builder.setServiceUuid(filter.serviceUuid);
        }
        return builder.build();
    }
}
