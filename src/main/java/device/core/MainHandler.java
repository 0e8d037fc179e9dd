/*
 * Posts Runnables to the main thread through a lazily created singleton. The Handler itself is
 * built on first use and bound to the main Looper, so work passed to post2 or postDelayed2 runs on
 * the main thread.
 */
package device.core;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private Handler handler;
    private static MainHandler instance;

    private MainHandler() {
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public void post2(Runnable r) {
        getHandler().post(r);
    }

    public void postDelayed2(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }
}
