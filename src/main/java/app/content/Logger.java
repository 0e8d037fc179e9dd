/*
 * Static log helpers that send each message either to standard output, prefixed with a level
 * letter and the tag, or to the Android log at the matching level.
 */
package app.content;

import android.util.Log;

/**
 * Logging wrapper that prints to the console instead of Logcat when {@link #printToConsole} is set.
 */
public class Logger {

    /**
     * Global switch read on every call; when true, logWarning("Net", "timeout") prints "W/Net:
     * timeout" instead of calling Log.w.
     */
    public static boolean printToConsole;

    public static void logVerbose(String tag, String msg) {
        if (printToConsole) System.out.println("V/" + tag + ": " + msg);
        else Log.v(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (printToConsole) System.out.println("W/" + tag + ": " + msg);
        else Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (printToConsole) System.out.println("E/" + tag + ": " + msg);
        else Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (printToConsole) System.out.println("I/" + tag + ": " + msg);
        else Log.i(tag, msg);
    }

}
