/*
 * All four methods write an info log only while BleConfig.scanEnabled is true.
 */
package app.util3;

import android.util.Log;

import ble.manager.BleConfig;

public class DebugLog {
    public static void logInfo(String tag, String text) {
        if (BleConfig.scanEnabled) Log.i(tag, text);
    }

    public static void logTag(String tag, String text) {
        if (BleConfig.scanEnabled) Log.i(tag, text);
    }

    public static void logMessage(String tag, String text) {
        if (BleConfig.scanEnabled) Log.i(tag, text);
    }

    public static void logDetail(String tag, String text) {
        if (BleConfig.scanEnabled) Log.i(tag, text);
    }
}
