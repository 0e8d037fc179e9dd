/*
 * Holds one temperature value, fixed at construction and exposed by a getter.
 */
package ble.device;

/**
 * 水温信息
 */
public class DeviceBattery {
    private int temperature;

    public DeviceBattery(int temperature) {
        this.temperature = temperature;
    }

    public int getTemperature() {
        return temperature;
    }
}
