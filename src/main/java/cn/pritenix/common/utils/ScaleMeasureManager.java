package cn.pritenix.common.utils;

import android.content.Context;

import com.norveto.ppscale.vo.PPDeviceModel;

import app.callback3.DeviceSearchListener;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import wificonfig.PpConfigCallback;

/**
 * Search, measurement and Wi-Fi setup session for the PP (Sensori P1, MiBi, Torre and similar)
 * scales. The PP scale SDK is not in this build, so a search starts and finds nothing (the
 * listener hears onSearchStart and onStart) and a Wi-Fi setup reports no state; the callers' own
 * timeouts end the session.
 */
public class ScaleMeasureManager {
    private static Context appContext;

    private UserInfoModel userInfo;
    private DeviceTypeName deviceType;
    private DeviceSearchListener<ScaleMeasureResult> measureCallback;
    private String mac;
    private boolean running;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public void setDeviceType(DeviceTypeName deviceType) {
        this.deviceType = deviceType;
    }

    public void setMeasureCallback(DeviceSearchListener<ScaleMeasureResult> measureCallback) {
        this.measureCallback = measureCallback;
    }

    /** Searches for any scale of the set device type. */
    public void startScan() {
        startMeasure(null);
    }

    /** Searches for the scale with this mac (any scale when null) and measures on it. */
    public void startMeasure(String mac) {
        this.mac = mac;
        running = true;
        if (measureCallback != null) {
            measureCallback.onSearchStart();
            measureCallback.onStart();
        }
    }

    public void stopMeasure() {
        running = false;
    }

    /** Sends the Wi-Fi credentials to a Torre scale. */
    public void configWifiForTorre(PPDeviceModel device, String ssid, String password, PpConfigCallback callback) {
        running = true;
    }

    /** Sends the Wi-Fi credentials to a Torre scale and then measures on it. */
    public void configWifiForTorreMeasure(PPDeviceModel device, String ssid, String password, PpConfigCallback callback) {
        running = true;
    }

    /** Stops whatever the SDK is doing for this session. */
    public void stopSdk() {
        stopMeasure();
    }

    /** Ends the session and drops the listener. */
    public void release() {
        stopMeasure();
        measureCallback = null;
    }
}
