/*
 * Asks the current device for its settings and keeps the firmware, MCU and BLE version strings for
 * subclasses to send when adding the device. The fields stay "" until the device answers, and a
 * failed request leaves them unchanged.
 */
package app.device2;

import app.util.DebugLog;

import cn.pritenix.common.utils.DeviceUtils;

import ble.device.DeviceInfo;

import device.Callback2;
import device.core.DeviceManager;

public abstract class VersionAwareSetup {
    protected String version = "";
    protected String mcuVersion = "";
    protected String bleVersion = "";

    private Callback2 versionCallback = new Callback2<DeviceInfo>() {
        @Override
        public void successfully(DeviceInfo deviceInfo) {
             version = deviceInfo.getVersionName();
            version = DeviceUtils.getThreePartVersion(version);
            // The MCU version comes from the same version name as the firmware version, shortened
            // to two parts instead of three.
            mcuVersion = deviceInfo.getVersionName();
            mcuVersion = DeviceUtils.getTwoPartVersion(mcuVersion);
            bleVersion = deviceInfo.getBleVersion();
            bleVersion = DeviceUtils.getTwoPartVersion(bleVersion);

            DebugLog.logInfo("mVersion="+version +
                    " mMcuVersion="+mcuVersion +
                    " mBleVersion="+bleVersion);
        }

        @Override
        public void fail() {

        }
    };

    protected void fetchVersions() {
        if (null != DeviceManager.getInstance().getDevice()){
            DeviceManager.getInstance().getDevice().getSettings(versionCallback);
        }
    }
}
