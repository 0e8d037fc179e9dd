/*
 * Holds a battery value and decides whether a low-battery reminder is due.
 */
package ble.device;

import device.core.DeviceModels;

/**
 * 描述：  电量bean
 */
public class BatteryInfo {
    private int battery;

    public int getBattery() {
        return battery;
    }

    /**
     * 检测是否低电量需要提醒,(Life、CITY)是否低电量，是：true，否：false.
     *
     * @return true=低电量，false=非低电量
     */
    public boolean isLowBattery() {
        // True only when DeviceModels.isLifeMateOrCity holds and the value is at most 40; for
        // example 40 gives true and 41 gives false, and on other models any value gives false.
        return DeviceModels.isLifeMateOrCity() && battery <= 40;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    @Override
    public String toString() {
        return "BatteryBean{" +
                "mBattery=" + battery +
                '}';
    }
}
