/*
 * Static counterpart of HandlerDispatcher. It holds one main-looper Handler created at class load
 * and one process-wide background Handler on a HandlerThread named "background", created under the
 * lock on first use. Every caller that posts to the background shares that single looper, so those
 * tasks run one after another in posting order.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 简易的{@link Thread}工具，帮助处理四大组件，特定异步线程操作时，handler{@link Handler}的创建和回调。
 *
 */
public class HandlerUtils {

    private static final Object lock = new Object();

    private static Handler mainHandler = new Handler(Looper.getMainLooper());;
    private static Handler backgroundHandler;

    public static Handler getBackgroundHandler() {
        synchronized (lock) {
            if (backgroundHandler == null) {
                HandlerThread thread = new HandlerThread("background");
                thread.start();
                backgroundHandler = new Handler(thread.getLooper());
            }
        }

        return backgroundHandler;
    }

    public static Handler getMainHandler() {
        synchronized (lock) {
            return mainHandler;
        }
    }

    public static void postToMain(Runnable runnable) {
        HandlerUtils.getMainHandler().post(runnable);
    }

    /**
     * The delay is in milliseconds, as postDelayed takes it.
     */
    public static void postToMainDelayed(Runnable runnable, long sec) {
        HandlerUtils.getMainHandler().postDelayed(runnable, sec);
    }

    public static void postToBackground(Runnable runnable) {
        HandlerUtils.getBackgroundHandler().post(runnable);
    }


}
