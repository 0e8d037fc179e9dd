/*
 * Base for batch data. It stores a device name and a batch number, and subclasses decide how the
 * getters report them.
 */
package ble.device;

/**
 * 设备批次信息
 */
public abstract class DevicePatchInfo  {

    protected String deviceName;
    protected String batchNum;

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public abstract String getDeviceName();

    public abstract String getBatchNum();

}
