// Stand-in for the PPScale SDK logger (vendor SDK, not served): called members only.
package com.norveto.ppscale.util;

import android.util.Log;

public class e_2 {
    private static final String TAG = "PPScale";

    /** Debug logging on or off. */
    public static boolean a;

    /** Logs a debug line when debug logging is on. */
    public static void a(String msg) {
        if (a) {
            Log.d(TAG, msg);
        }
    }

    /** Logs an error line. */
    public static void b(String msg) {
        Log.e(TAG, msg);
    }
}
