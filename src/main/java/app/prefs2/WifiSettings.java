/*
 * Stores one flag, whether Wi-Fi is required, in the "SettingInfo" shared preferences.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pritenix.NoerdenApp;

public class WifiSettings {

    // wifi required setting
    public static boolean isWifiRequired() {
        SharedPreferences mPrefs = NoerdenApp.getContext().getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        // Defaults to true until setWifiRequired stores a value.
        return mPrefs.getBoolean("wifiRequired", true);
    }

    public static void setWifiRequired(boolean isWifi) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("SettingInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("wifiRequired", isWifi);
        editor.commit();
    }
}
