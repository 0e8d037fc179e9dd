/*
 * Gives each instance two Android Handlers. One runs on the main looper and is made in the
 * constructor; the other runs on a HandlerThread named by the constructor and is started on the
 * first background request. The post methods route Runnables to one Handler or the other. Each
 * instance that posts to the background therefore runs its own thread.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerDispatcher {

    private final Object lock = new Object();

    private Handler mainHandler;
    private Handler backgroundHandler;

    private String threadName;

    public HandlerDispatcher(){
        mainHandler = new Handler(Looper.getMainLooper());
        threadName = "handler_dispatcher";
    }

    public HandlerDispatcher(String threadName){
        mainHandler = new Handler(Looper.getMainLooper());
        this.threadName = threadName;
    }

    public Handler getBackgroundHandler() {
        synchronized (lock) {
            if (backgroundHandler == null) {
                // getLooper blocks until the new thread has prepared its looper, so the Handler
                // can be built right after start.
                HandlerThread thread = new HandlerThread(threadName);
                thread.start();
                backgroundHandler = new Handler(thread.getLooper());
            }
        }

        return backgroundHandler;
    }

    public Handler getMainHandler() {
        synchronized (lock) {
            return mainHandler;
        }
    }

    public void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Handler.postDelayed reads sec as milliseconds, so 1500 waits 1.5 seconds.
     */
    public void postToMainDelayed(Runnable runnable, long sec) {
        getMainHandler().postDelayed(runnable, sec);
    }

    public void postToBackground(Runnable runnable) {
        getBackgroundHandler().post(runnable);
    }

}
