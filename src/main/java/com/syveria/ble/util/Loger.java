package com.syveria.ble.util;

import android.util.Log;

import app.sync2.FeatureFlags;

/**
 * Log lines of the watch SDK, under one tag unless a caller gives its own.
 */
public class Loger {
    private static final String TAG = "LeManager";

    public static boolean DEBUG() {
        return FeatureFlags.debugMode;
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
