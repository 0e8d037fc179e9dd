package components;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Process-wide switches of the data components. init() runs once from NoerdenApp and turns the
 * debug logging on for debuggable builds.
 */
public final class ComponentFlags {
    public static boolean DEBUG = false;
    /** Deletes the watch's stored entries once a content sync has finished. */
    public static boolean DELETE_AFTER_SYNC = false;
    /** Remembers the UTC times already synced, so entries the watch keeps are not stored twice. */
    public static boolean TRACK_SYNCED_UTC = true;

    private ComponentFlags() {
    }

    public static void init(Context context) {
        DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
