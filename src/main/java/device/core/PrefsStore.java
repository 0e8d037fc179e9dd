/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that stores the paired
 * device's MAC, serial halves, UUID, project name and other settings. init must run before the
 * first getInstance, because the constructor reads the static appContext that init sets. init also
 * starts the LeManager SDK. Every setter writes through one shared Editor and calls commit, so
 * each write is persisted synchronously before it returns.
 */
package device.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.DebugLog;

import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.interfaces.LeCallback;

public class PrefsStore {
    private static PrefsStore instance;
    private SharedPreferences prefs;
    /**
     * Created once and reused, so a commit also writes any other pending edit made through this
     * same editor.
     */
    private SharedPreferences.Editor editor;
    private static Context appContext;

    private PrefsStore() {
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        editor = prefs.edit();
    }

    public static void init(Context ctx) {
        appContext = ctx;
        // Both callbacks are empty, so neither outcome of the SDK start-up changes any state here.
        LeManager.getInstance().sdkInitialize(ctx, new LeCallback() {
            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getDeviceMac() {
        return prefs.getString("DEVICE_MAC", "");
    }

    public String getWatchMessage() {
        return prefs.getString("WATCH_MESSAGE", "");
    }

    public String getProject() {
        return prefs.getString("PROJECT", "P600C"); // 默认P600C
    }

    public String getDeviceSn() {
        DebugLog.logMessage("DeviceMessage", " HIGH:" + prefs.getString("DEVICE_HIGH_SN", "") + "  OR " + prefs.getString("DEVICE_LOW_SN", ""));
        // The serial is the high half followed by the low half; high 12AB and low 34CD give
        // 12AB34CD.
        return prefs.getString("DEVICE_HIGH_SN", "") + prefs.getString("DEVICE_LOW_SN", "");
    }

    public String getDeviceUuid() {
        return prefs.getString("DEVICE_UUID", "");
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean isAuthor() {
        return prefs.getBoolean("AUTHOR", false);
    }

    public String getStringOr(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public void setDeviceHighSn(String sn) {
        editor.putString("DEVICE_HIGH_SN", sn).commit();
    }

    public void setDeviceLowSn(String sn) {
        editor.putString("DEVICE_LOW_SN", sn).commit();
    }

    public void setDeviceMac(String mac) {
        editor.putString("DEVICE_MAC", mac).commit();
    }



    public void setWatchName(String name) {
        editor.putString("WATCH_NAME", name).commit();
    }

    public void setProject(String project) {
        editor.putString("PROJECT", project).commit();
    }



    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public void setSitSpace(int interval) {
        // The key carries the current device UUID as a suffix, so each device keeps its own value;
        // UUID abc gives the key SIT_SPACEabc.
        editor.putInt("SIT_SPACE" + getDeviceUuid(), interval).commit();
    }

    public void setSportTarget(int step) {
        // Same per-device keying as setSitSpace, e.g. SPORT_TARGETabc.
        editor.putInt("SPORT_TARGET" + getDeviceUuid(), step).commit();
    }


    public void putString(String name, String value) {
        editor.putString(name, value).commit();
    }

    public void setVersion(int version) {
        editor.putInt("VERSION", version).commit();
    }

    public void setAuthor(boolean b) {
        editor.putBoolean("AUTHOR", b).commit();
    }



}
