/*
 * Checks connectivity by asking ConnectivityManager for the active network. The two other general
 * checks delegate to that one, and the Wi-Fi check is left to WifiUtils.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.pritenix.common.utils.WifiUtils;

/**
 * Connectivity checks.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** True when some network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null. That case is reported as no network instead of
        // throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * isNetworkConnected and isConnected give exactly the same result as isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return WifiUtils.isOnWifi(context);
    }
}
