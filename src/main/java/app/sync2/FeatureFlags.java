/*
 * Global switches, read and written directly as public static fields.
 */
package app.sync2;

public class FeatureFlags {
    public static boolean enabled = true;
    public static boolean notifyEnabled = true;

    public static boolean debugMode = false;

    public static boolean autoSync = true;
}
