/*
 * Reads and writes per-account settings for the device configuration flow in a shared preferences
 * store. Each key is prefixed with the current account id, so accounts keep separate values. The
 * two methods that do not use the store only log a masked entry or schedule a log upload.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.content.Context;

import app.logging.AppLogger;
import app.logging.WifiLogger;
import app.prefs2.AccountPrefs;
import app.util.PrefsStore;

class BpmConfigStore {
    private static final String KEY_SAVED_PWD = "KEY_SAVED_PWD";


    private PrefsStore store;
    private Context context;
    private ConfigCallback listener;

    public BpmConfigStore(Context context, ConfigCallback listener) {
        this.context = context;
        this.listener = listener;
        this.store = PrefsStore.getInstance(context.getApplicationContext());
    }


    // keys are stored per account
    private String prefixKey(String key) {
        // For account id 42, the key KEY_SAVED_PWD is stored as "42_KEY_SAVED_PWD".
        return AccountPrefs.getAccountId() + "_" + key;
    }

    public String getSavedValue(String key) {
        // A key that was never written reads as an empty string, and the saved-password flag below
        // reads as false.
        return PrefsStore.getInstance(this.context).getPrefs().getString(prefixKey(key), "");
    }

    public boolean isPasswordSaved() {
        return PrefsStore.getInstance(this.context).getPrefs().getBoolean(prefixKey(KEY_SAVED_PWD), false);
    }

    public void saveEncryptedValue(String key, String value) {
        // Writes nothing to the store; only the key reaches the Wi-Fi log, with the value replaced
        // by asterisks.
        WifiLogger.logWifiInfo(context, key, "***");
    }

    public void saveValue(String key, String value) {
        PrefsStore.getInstance(this.context).putValue(prefixKey(key), value);
    }

    public void setPasswordSaved(boolean flag) {
        PrefsStore.getInstance(this.context).putValue(prefixKey(KEY_SAVED_PWD), flag);
    }

    public void reset() {
        AppLogger.getInstance().scheduleUpload();
    }

}
