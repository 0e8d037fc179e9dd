package app.prirolio;

/**
 * Set by SleepDataComponent for the product being analysed: true for the second-generation
 * watches (LIFE2, MATE2, CITY2).
 */
public class DeviceModelFlags {
    public static boolean secondGeneration = false;

    /** Version label of the sleep analysis, shown in the debug overlay. */
    public static String sleepLibVersion = "";
}
