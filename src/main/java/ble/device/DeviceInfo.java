/*
 * Carries firmware version data, either as three numeric parts or as version strings, and turns it
 * into a display name.
 */
package ble.device;

import android.text.TextUtils;

/**
 * 设备版本信息
 */
public class DeviceInfo {


    private int mMain;// 主版本号
    private int mMinor;// 次版本号
    private int mTest;// 测试版本号
    private String mcuVersion;// MCU版本号
    private String bleVersion;// 蓝牙版本号
    private String versionDate;// 版本日期

    public String getBleVersion() {
        return bleVersion;
    }

    /**
     * Used when only the numeric parts are known; the MCU, BLE and date strings stay null.
     */
    public DeviceInfo(int main, int minor, int test) {
        this.mMain = main;
        this.mMinor = minor;
        this.mTest = test;
    }

    public DeviceInfo() {
    }


    /**
     * Prefers the MCU version string. When that string is null or empty, a name is built from the
     * numbers: main 1, minor 2, test 3 gives V1.2.3, and numbers that were never set give V0.0.0.
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(mcuVersion)) {
            StringBuffer buffer = new StringBuffer();
            return buffer.append("V").append(mMain).append(".").append(mMinor).append(".").append(mTest).toString();
        } else {
            return mcuVersion;
        }
    }

    public void setBleVersion(String mBleVersion) {
        this.bleVersion = mBleVersion;
    }

    public void setMain(int main) {
        this.mMain = main;
    }

    public void setMinor(int minor) {
        this.mMinor = minor;
    }

    public void setTest(int test) {
        this.mTest = test;
    }

    public void setMcuVersion(String version) {
        this.mcuVersion = version;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    @Override
    public String toString() {
        return "VersionBean{" +
                "mMain=" + mMain +
                ", mMinor=" + mMinor +
                ", mTest=" + mTest +
                ", mVersion='" + mcuVersion + '\'' +
                ", mBleVersion='" + bleVersion + '\'' +
                ", mVersionDate='" + versionDate + '\'' +
                '}';
    }
}
