// Stand-in for the QN (qingniu) BLE SDK's scan result: only the members part D calls.
package com.qingniu.qnble.scanner;

import android.bluetooth.BluetoothDevice;

public class ScanResult {
    private final BluetoothDevice device;
    private final ScanRecord record;
    private final int rssi;

    public ScanResult(BluetoothDevice device, ScanRecord record, int rssi, android.bluetooth.le.ScanResult platformResult) {
        this.device = device;
        this.record = record;
        this.rssi = rssi;
    }

    /** The device. */
    public BluetoothDevice c() {
        return device;
    }

    /** The parsed advertisement. */
    public ScanRecord g() {
        return record;
    }
}
