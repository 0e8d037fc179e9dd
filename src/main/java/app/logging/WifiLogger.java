/*
 * Logs the device's Wi-Fi debug text together with the calling class and method to AppLogger as a
 * BPM_LOG_WIFI entry.
 */
package app.logging;

import android.content.Context;

import cn.pritenix.common.log.LogBundle;
import cn.pritenix.common.utils.WifiUtils;

import java.util.Locale;

public class WifiLogger {

    /**
     * The content is "SystemInfo:", a newline, the Wi-Fi text, then "InputInfo:" and e.g.
     * "[Foo:bar]"; no separator is added after the Wi-Fi text.
     */
    public static void logWifiInfo(Context context, String className, String funcName) {
        String wifiInfo = WifiUtils.getWifiDebugInfo(context);

        String inputInfo = String.format(Locale.getDefault(), "[%s:%s]"
                , className, funcName);

        String content = "SystemInfo:\n"
                + wifiInfo
                + "InputInfo:\n"
                + inputInfo;

        LogBundle logBundle = new LogBundle(
                "TAG_BPM",
                "L2",
                "BPM_LOG_WIFI",
                content);

        AppLogger.getInstance().log(logBundle);
    }
}
