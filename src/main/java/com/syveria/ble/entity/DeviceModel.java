/*
 * Public-field record of a device's id, batch and chip strings, MAC address, name, firmware
 * version strings, date, state text and battery level, all of which toString prints.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

/**
 *  设备实体类
 */

public class DeviceModel extends BaseEntity {

    public String id;
    public String batchNum;// 批次号
    public String chipType;//芯片型号
    public String deviceMac;
    public String deviceName;
    public String mcuVersion;
    public String bleVersion;
    public String date;
    /**
     * Battery defaults to 0, while every string field starts as null.
     */
    public int battery = 0;
    public String state;

    @Override
    public String toString() {
        // An unset string field still gets quoted, so a missing name prints as deviceName='null'.
        return "DeviceModel{" +
                "id='" + id + '\'' +
                ", batchNum='" + batchNum + '\'' +
                ", chipType='" + chipType + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", mcuVersion='" + mcuVersion + '\'' +
                ", bleVersion='" + bleVersion + '\'' +
                ", date='" + date + '\'' +
                ", battery=" + battery +
                ", state=" + state +
                '}';
    }
}
