package app.util;

import android.util.Log;

import ble.manager.BleConfig;

/**
 * The one-argument and error/warn/verbose/exception methods have empty bodies, so they print
 * nothing, though callers still build their arguments. The tag-and-text methods below log at info
 * level, and only while BleConfig.scanEnabled is true.
 */
public class DebugLog {
    public static final void logError(String tag, String value) {
    }

    public static final void logWarn(String tag, String value) {
    }

    public static final void logVerbose(String tag, String value) {
    }

    public static final void logInfo(String value) {
    }

    public static final void logDebug(String value) {
    }

    public static final void logException(String TAG, String value, Throwable exception) {
    }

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
