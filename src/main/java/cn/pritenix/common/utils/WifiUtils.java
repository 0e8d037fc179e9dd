/*
 * Reads Wi-Fi state through the platform WifiManager and ConnectivityManager. It reports the
 * current connection info, whether the active network is Wi-Fi, a band guess from the frequency,
 * and a multi-line debug text. When WifiInfo alone does not supply frequency or security, they are
 * looked up in the latest scan results. The lookup matches the connected SSID, with its
 * surrounding quotes removed, against the scan entries.
 */
package cn.pritenix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;
import java.util.Locale;

public class WifiUtils {

    /**
     * Band returned by getWifiFrequency; UNKNOWN covers no frequency found and frequencies outside
     * both ranges.
     */
    public enum WIFI_FREQ {
        UNKNOWN, FREQ_2_4G, FREQ_5G
    }


    /**
     * Returns the frequency and capabilities of the first scan result whose SSID equals the
     * connected one. Without a match, or on any exception, it yields "[freq:-1, encrypt:]".
     */
    private static String getScanInfo(WifiInfo wifiInfo, WifiManager wifiManager) {
        String connection = "";
        int freq = -1;
        try {
            String ssid = wifiInfo.getSSID();
            // getSSID returns the name wrapped in double quotes, so the first and last characters
            // are stripped. Values of two characters or fewer, such as an empty quoted pair, are
            // never matched.
            if (ssid != null && ssid.length() > 2) {
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.equals(ssid)) {
                        freq = scanResult.frequency;
                        connection = scanResult.capabilities;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return String.format(Locale.getDefault(), "[freq:%d, encrypt:%s]", freq, connection);
    }

    // 判断wifi频宽
    @Deprecated
    public static WIFI_FREQ getWifiFrequency(Context context) {
        int freq = 0;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // From API 21 WifiInfo reports the frequency directly; older versions fall back to the
        // scan-result match and keep 0 when nothing matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            freq = wifiInfo.getFrequency();
        } else {
            String ssid = wifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.equals(ssid)) {
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }

        // Bounds are exclusive: 2437 MHz gives FREQ_2_4G, 5180 gives FREQ_5G, and 0 gives UNKNOWN.
        if (freq > 2400 && freq < 2500) {
            return WIFI_FREQ.FREQ_2_4G;
        }

        if (freq > 4900 && freq < 5900) {
            return WIFI_FREQ.FREQ_5G;
        }

        return WIFI_FREQ.UNKNOWN;
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    public static String getWifiDebugInfo(Context context) {
        // Returns an empty string when there is no connection info.
        StringBuilder stringBuilder = new StringBuilder("");
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            stringBuilder.append("WifiInfo:\n");
            stringBuilder.append(wifiInfo.toString()).append("\n");
            stringBuilder.append("CompatInfo:").append(getScanInfo(wifiInfo, wifiManager)).append("\n");
            List<WifiConfiguration> configurationList = wifiManager.getConfiguredNetworks();
            WifiConfiguration currentWifiConfig = null;
            if (configurationList != null && configurationList.size() > 0) {
                for (WifiConfiguration config : configurationList) {
                    // Only a configuration marked CURRENT is appended; when none is, the
                    // configuration section is left out.
                    if (config.status == WifiConfiguration.Status.CURRENT) {
                        currentWifiConfig = config;
                        break;
                    }
                }
            }
            if (currentWifiConfig != null) {
                stringBuilder.append("WifiConfiguration:\n");
                stringBuilder.append(currentWifiConfig.toString());
            }
        }

        return stringBuilder.toString();
    }

    public static boolean isOnWifi(Context context) {
        // False when there is no active network, or when the active one is mobile or any type
        // other than Wi-Fi.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
