/*
 * Process-wide mutable static switches, a millisecond timeout and a tag; BleManagerFacade.init
 * overwrites tag and sets logEnabled to true.
 */
package ble.manager;

public class BleConfig {
    public static boolean connectEnabled = true;
    public static boolean logEnabled = false;
    public static boolean scanEnabled = true;
    public static long timeoutMillis = 1500;
    public static String tag = "";
}
