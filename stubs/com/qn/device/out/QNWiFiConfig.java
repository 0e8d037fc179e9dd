// Stand-in for the QN scale SDK (com.qn.device.out.QNWiFiConfig): the Wi-Fi network a scale is to join.
package com.qn.device.out;

import android.text.TextUtils;

public class QNWiFiConfig {
    private final String ssid;
    private final String password;

    public QNWiFiConfig(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSsidValid() {
        return !TextUtils.isEmpty(ssid);
    }

    public boolean isPasswordValid() {
        return password != null;
    }
}
