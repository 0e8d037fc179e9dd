// Stand-in for the QN scale SDK (com.qn.device.out.a_2): the SDK entry point; a scan finds nothing here and a connect fails.
package com.qn.device.out;

import android.content.Context;
import android.text.TextUtils;

import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.util.Date;

public class a_2 {
    private static a_2 instance;

    private final b_2 config = new b_2();
    private String appId;
    private String notifyTitle;
    private String notifyContent;
    private zb.a_2 connectionListener;
    private zb.b_2 discoveryListener;
    private zb.e_2 dataListener;
    private boolean scanning;

    private a_2() {
    }

    public static synchronized a_2 n(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Sets the foreground-service notification text. */
    public void G(String title, String content, zb.d_2 callback) {
        notifyTitle = title;
        notifyContent = content;
        report(callback, CheckStatus.OK);
    }

    /** Initialises the SDK with the app id and its config file. */
    public void o(String appId, String configFile, zb.d_2 callback) {
        if (TextUtils.isEmpty(appId)) {
            report(callback, CheckStatus.ERROR_INVALIDATE_APP_ID);
            return;
        }
        if (TextUtils.isEmpty(configFile)) {
            report(callback, CheckStatus.ERROR_FIRST_DATA_FILE_URI);
            return;
        }
        this.appId = appId;
        report(callback, CheckStatus.OK);
    }

    public void D(zb.a_2 listener) {
        connectionListener = listener;
    }

    public void E(zb.b_2 listener) {
        discoveryListener = listener;
    }

    public void F(zb.e_2 listener) {
        dataListener = listener;
    }

    public b_2 m() {
        return config;
    }

    /** Builds the user a measurement is computed for. */
    public QNUser c(String userId, int height, String gender, Date birthday, int athleteType,
                    UserShape userShape, UserGoal userGoal, zb.d_2 callback) {
        if (TextUtils.isEmpty(userId)) {
            report(callback, CheckStatus.ERROR_USER_ID_EMPTY);
            return null;
        }
        if (!"male".equals(gender) && !"female".equals(gender)) {
            report(callback, CheckStatus.ERROR_USER_GENDER);
            return null;
        }
        if (birthday == null) {
            report(callback, CheckStatus.ERROR_USER_BIRTHDAY);
            return null;
        }
        report(callback, CheckStatus.OK);
        return new QNUser(userId, height, gender, birthday, athleteType, userShape, userGoal);
    }

    /** Starts discovery; no scale answers here, so the listener hears only the start. */
    public void H(zb.d_2 callback) {
        if (appId == null) {
            report(callback, CheckStatus.ERROR_NOT_INIT_SDK);
            return;
        }
        if (discoveryListener == null) {
            report(callback, CheckStatus.ERROR_MISS_DISCOVERY_LISTENER);
            return;
        }
        scanning = true;
        report(callback, CheckStatus.OK);
        discoveryListener.d();
    }

    /** Stops discovery. */
    public void I(zb.d_2 callback) {
        boolean wasScanning = scanning;
        scanning = false;
        report(callback, CheckStatus.OK);
        if (wasScanning && discoveryListener != null) {
            discoveryListener.c();
        }
    }

    /** Connects a scale; none is reachable here, so the connection fails. */
    public void d(QNBleDevice device, QNUser user, zb.d_2 callback) {
        if (device == null || user == null) {
            report(callback, CheckStatus.ERROR_ILLEGAL_ARGUMENT);
            return;
        }
        if (dataListener == null) {
            report(callback, CheckStatus.ERROR_MISS_DATA_LISTENER);
            return;
        }
        if (connectionListener != null) {
            connectionListener.d(device);
            connectionListener.f(device, CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
            connectionListener.a(device);
        }
        report(callback, CheckStatus.ERROR_BLE_CONNECT_OVERTIME);
    }

    /** Connects a scale and hands it a Wi-Fi network to join. */
    public void e(QNBleDevice device, QNUser user, QNWiFiConfig wifiConfig, zb.d_2 callback) {
        if (wifiConfig == null || !wifiConfig.isSsidValid() || !wifiConfig.isPasswordValid()) {
            report(callback, CheckStatus.ERROR_WIFI_PARAMS);
            return;
        }
        d(device, user, callback);
    }

    /** Disconnects a scale. */
    public void f(QNBleDevice device, zb.d_2 callback) {
        if (device == null) {
            report(callback, CheckStatus.ERROR_ILLEGAL_ARGUMENT);
            return;
        }
        report(callback, CheckStatus.OK);
        if (connectionListener != null) {
            connectionListener.a(device);
        }
    }

    private static void report(zb.d_2 callback, CheckStatus status) {
        if (callback != null) {
            callback.a(status.getCode(), status.getMsg());
        }
    }
}
