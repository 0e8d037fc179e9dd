package cn.pritenix.common.enums;

/**
 * Desc:设备状态
 */
public enum DeviceStatus {
    /**
     * No explicit codes are given, so ordinal() and anything stored from it change if entries are
     * reordered.
     */
    SEARCHING,
    CONNECTING, //正在连接
    CONNECTED,       // 连接
    SYNCHRONIZING,   //正在同步
    DISCONNECTED,      //断开连接
    DISCOVER_SERVICES, //发现服务，可以同步
    DISCOVER_SERVICES_FAIL, //发现服务,失败
    BLE_OFF,        // 蓝牙 off
    BLE_ON,         // 蓝牙 on
    BLE_ERROR,      // 蓝牙 错误
    LIFE2_DFU,
    MATE2_DFU,
    MCU,
    PAIRING,        // 配对中
    PAIRED,         // 已经配对
    PAIR_FAILED,    // 配对失败

}
