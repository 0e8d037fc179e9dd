/*
 * Reads and writes on/off switches in the shared PrefsStore preferences, each under a fixed key,
 * with false as the default when a key has never been written. Some accessors take a Context to
 * reach PrefsStore; the others use the application context from NoerdenApp. The clear-watch-data
 * switch is overridden by a FeatureFlags value.
 */
package app.prefs2;

import android.content.Context;

import cn.pritenix.NoerdenApp;
import cn.pritenix.FeatureFlags;

import app.util.PrefsStore;

public class SwitchPrefs {

    private static final String KEY_CHECK_LEAK = "KEY_CHECK_LEAK";
    private static final String KEY_CLEAR_WATCH_DATA = "KEY_CLEAR_WATCH_DATA";
    private static final String KEY_DONT_READ_WATCH_5_MIN_DATA = "KEY_DONT_READ_WATCH_5_MIN_DATA";
    private static final String KEY_ENABLE_FITNESS = "KEY_ENABLE_FITNESS";
    private static final String KEY_FULL_DELETE_DEVICE = "KEY_FULL_DELETE_DEVICE";
    private static final String KEY_ENABLE_SENSOR = "KEY_ENABLE_SENSOR";

    public static boolean isLeakChecked(Context context) {
        return PrefsStore.getInstance(context).getPrefs().getBoolean(KEY_CHECK_LEAK, false);
    }

    public static boolean isClearWatchData(Context context) {
        // When FeatureFlags.clearWatchData is set this is always true, whatever is stored. Otherwise
        // the default passed below is false.
        if (FeatureFlags.clearWatchData) return true;
        return PrefsStore.getInstance(context).getPrefs().getBoolean(KEY_CLEAR_WATCH_DATA, FeatureFlags.clearWatchData);
    }

    public static boolean isDontReadWatch5MinData(Context context) {
        return PrefsStore.getInstance(context).getPrefs().getBoolean(KEY_DONT_READ_WATCH_5_MIN_DATA, false);
    }

    public static boolean isFitnessEnabled() {
        return PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getBoolean(KEY_ENABLE_FITNESS, false);
    }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isFullDeleteDevice() {
        return PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getBoolean(KEY_FULL_DELETE_DEVICE, false);
    }

    public static void setLeakChecked(Context context, boolean value) {
        PrefsStore.getInstance(context).putValue(KEY_CHECK_LEAK, value);
    }

    /**
     * While FeatureFlags.clearWatchData is set, writing false here does not change what
     * isClearWatchData returns.
     */
    public static void setClearWatchData(Context context, boolean value) {
        PrefsStore.getInstance(context).putValue(KEY_CLEAR_WATCH_DATA, value);
    }

    public static void setDontReadWatch5MinData(Context context, boolean value) {
        PrefsStore.getInstance(context).putValue(KEY_DONT_READ_WATCH_5_MIN_DATA, value);
    }

    /**
     * Writes the same key that isFitnessEnabled reads through the application context.
     */
    public static void setFitnessEnabled(boolean value) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(KEY_ENABLE_FITNESS, value);
    }

    public static void setSensorEnabled(boolean value) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(KEY_ENABLE_SENSOR, value);
    }

    /**
     * Stored under KEY_FULL_DELETE_DEVICE and read back by isFullDeleteDevice, which defaults to
     * false.
     */
    public static void setFullDeleteDevice(boolean value) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(KEY_FULL_DELETE_DEVICE, value);
    }
}
