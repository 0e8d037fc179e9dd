package cn.pritenix.common.enums;

/**
 * Desc:设备type
 */
public enum DeviceType {
    /**
     * UNKNOW is the fallback entry, and valueOf() only matches that exact spelling.
     */
    WATCH, //手表设备
    SCALE,//体脂称设备
    BPM, //血压设备
    BOTTLE,//饮水杯
    INTIMATE,//私密护理仪
    UNKNOW
}
