// Stand-in for the QN scale SDK (com.qn.device.out.QNBleDevice): a scale found by a scan.
package com.qn.device.out;

import com.qn.device.constant.QNScreenState;

public class QNBleDevice {
    private final String mac;
    private final String name;
    private final int rssi;
    private final QNScreenState screenState;

    public QNBleDevice(String mac, String name, int rssi, QNScreenState screenState) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.screenState = screenState;
    }

    /** The MAC address. */
    public String f() {
        return mac;
    }

    /** The advertised name. */
    public String h() {
        return name;
    }

    /** The signal strength. */
    public int j() {
        return rssi;
    }

    /** The screen state. */
    public QNScreenState k() {
        return screenState;
    }
}
