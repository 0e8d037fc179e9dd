/*
 * Device-dependent feature switches; each one is true only when the current device model matches
 * the single model it checks.
 */
package app.prefs;

import device.core.DeviceModels;

/**
 * 设备功能开关。
 */
public class FeatureFlags {

    public static boolean isSyncEnabled() {
        return DeviceModels.isCity2();
    }

    public static boolean isMetricUnits() {
        return DeviceModels.isLife2();
    }

    public static boolean isCloudBackupEnabled() {
        return DeviceModels.isLizPlus();
    }

    public static boolean isAutoUpdateEnabled() {
        return DeviceModels.isMate2();
    }
}
