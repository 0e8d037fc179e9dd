// Stand-in for the QN scale SDK (com.qn.device.constant.CheckStatus): result codes of the SDK calls.
package com.qn.device.constant;

public enum CheckStatus {
    OK(0, "OK"),
    ERROR_NOT_INIT_SDK(1, "SDK not initialised"),
    ERROR_INVALIDATE_APP_ID(2, "invalid app id"),
    ERROR_FIRST_DATA_FILE_URI(3, "invalid config file"),
    ERROR_INIT_FILE(4, "config file could not be read"),
    ERROR_PACKAGE_NAME(5, "package name not allowed"),
    ERROR_ILLEGAL_ARGUMENT(6, "illegal argument"),
    ERROR_BLUETOOTH_UNSUPPORTED(7, "bluetooth unsupported"),
    ERROR_BLUETOOTH_CLOSED(8, "bluetooth closed"),
    ERROR_LOCATION_PERMISSION(9, "location permission missing"),
    ERROR_MISS_DISCOVERY_LISTENER(10, "discovery listener missing"),
    ERROR_MISS_DATA_LISTENER(11, "data listener missing"),
    ERROR_DEVICE_TYPE(12, "unsupported device type"),
    ERROR_BLE_CONNECT_OVERTIME(13, "connect timed out"),
    ERROR_USER_ID_EMPTY(14, "user id empty"),
    ERROR_USER_GENDER(15, "invalid gender"),
    ERROR_USER_BIRTHDAY(16, "invalid birthday"),
    ERROR_USER_ATHLETE_TYPE(17, "invalid athlete type"),
    ERROR_USER_SHAPE_GOAL_TYPE(18, "invalid shape or goal"),
    ERROR_WIFI_PARAMS(19, "invalid Wi-Fi parameters");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
