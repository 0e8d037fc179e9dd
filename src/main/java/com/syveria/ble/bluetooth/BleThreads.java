/*
 * Gives static access to the main-thread Handler, so callers can post, delay or cancel Runnables
 * on the UI thread. A background HandlerThread and two executors are also created when the class
 * loads.
 */
package com.syveria.ble.bluetooth;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleThreads {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Handler workHandler = null;

    private static Looper workLooper = null;

    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    static {
        // Starts at class load; getLooper is called only after start, and the work handler is
        // bound to that looper.
        final HandlerThread workThread = new HandlerThread("workThread");
        workThread.start();
        workLooper = workThread.getLooper();
        workHandler = new Handler(workLooper);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Cancels only pending posts on the main handler, which is where runOnUiThread and postDelayed
     * queue them.
     */
    public static void removeCallbacks(final Runnable runnable){
        mainHandler.removeCallbacks(runnable);
    }

    public static void runOnUiThread(final Runnable runnable){
        mainHandler.post(runnable);
    }

    public static void postDelayed(final Runnable runnable, long delay){
        mainHandler.postDelayed(runnable, delay);
    }
}
