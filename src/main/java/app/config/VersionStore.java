/*
 * Clears and reads the firmware, BLE and MCU version strings and the production date, all kept in
 * app preferences through PrefsStore for the given context. Clearing writes an empty string
 * instead of removing the key, and every getter defaults to empty. A cleared value and one never
 * stored therefore read the same.
 */
package app.config;

import android.content.Context;

import app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class VersionStore {
    private static Map<String, Object> memoryCache = new HashMap<>();
    private static Map<String, Object> tempCache = new HashMap<>();

    private Context context;

    public VersionStore(Context context) {
        this.context = context;
    }

    public void clearBleVersion() {
        PrefsStore.getInstance(context).putValue("KEY_BLE_VERSION", "");
    }

    public void clearFwVersion() {
        PrefsStore.getInstance(context).putValue("KEY_FW_VERSION", "");
    }

    public void clearMcuVersion() {
        PrefsStore.getInstance(context).putValue("KEY_MCU_VERSION", "");
    }

    public void clearProductionDate() {
        PrefsStore.getInstance(context).putValue("KEY_P_DATE", "");
    }

    /**
     * Each getter reads preferences on every call and keeps no copy of the value.
     */
    public String getBleVersion() {
        return PrefsStore.getInstance(context).getPrefs().getString("KEY_BLE_VERSION", "");
    }

    public String getFwVersion() {
        return PrefsStore.getInstance(context).getPrefs().getString("KEY_FW_VERSION", "");
    }

    public String getMcuVersion() {
        return PrefsStore.getInstance(context).getPrefs().getString("KEY_MCU_VERSION", "");
    }

    public String getProductionDate() {
        return PrefsStore.getInstance(context).getPrefs().getString("KEY_P_DATE", "");
    }
}
