package ble.manager;

import device.core.DeviceModels;

/**
 * City2 and LIZ_PLUS names use the 6e4000xx UUIDs; every other name, including unknown ones, uses
 * a800/a801.
 */
public class ServiceUuids {
    public static String getNotifyUuid(String name) {
        if (DeviceModels.isCity2Name(name) || DeviceModels.isLizPlusName(name)) {
            return "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
        }
        return "0000a800-0000-1000-8000-00805f9b34fb";
    }

    public static String getWriteUuid(String name) {
        if (DeviceModels.isCity2Name(name) || DeviceModels.isLizPlusName(name)) {
            return "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
        }
        return "0000a801-0000-1000-8000-00805f9b34fb";
    }
}
