// Stand-in for the PPScale SDK device model (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

/**
 * A found scale: its MAC address and which body-composition algorithm it uses.
 */
public class PPDeviceModel {
    public String deviceMac;
    public String deviceName;
    public PPScaleDefine.PPDeviceCalcuteType deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate;

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
