package ble.device;

/**
 * The device name and batch number a watch reports.
 */
public class DevicePatchInfoImpl extends DevicePatchInfo {
    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getBatchNum() {
        return batchNum;
    }
}
