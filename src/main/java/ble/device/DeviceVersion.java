/*
 * Holds one protocol version int, set only through the constructor.
 */
package ble.device;

/**
 * 协议版本信息
 */
public class DeviceVersion {
    private int value;

    public DeviceVersion(int value) {
        this.value = value;
    }
}
