package com.syveria.ble.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the watches that finished the connect confirmation, by mac address.
 */
public class BondStore {
    private static final String PREFS_NAME = "le_bond_store";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored entry for the mac, or null when that watch was never confirmed.
     */
    public static String getBoundDevice(Context context, String mac) {
        return prefs(context).getString(mac, null);
    }

    public static void saveBoundDevice(Context context, String mac) {
        prefs(context).edit().putString(mac, mac).apply();
    }
}
