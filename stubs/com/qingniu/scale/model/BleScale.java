// Stand-in for the QN scale SDK (com.qingniu.scale.model.BleScale): the connected scale as the decoders see it.
package com.qingniu.scale.model;

public class BleScale {
    private String mac;
    private int algorithm;
    private int deviceType;
    private boolean resistanceBitsSwapped;
    private boolean displayFlag;

    public void setMac(String mac) {
        this.mac = mac;
    }

    /** The MAC address. */
    public String h() {
        return mac;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    /** The body-composition algorithm, stored on each reading as its method. */
    public int a() {
        return algorithm;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** The device (decoder) type, e.g. 138 and 139 for the older height scales. */
    public int l() {
        return deviceType;
    }

    /** Whether the scale sends its resistance bytes with bits swapped; the SDK learns it while connecting. */
    public boolean H() {
        return resistanceBitsSwapped;
    }

    /** Stores the flag the height scale reports in its device-info frame. */
    public void b0(boolean flag) {
        this.displayFlag = flag;
    }
}
