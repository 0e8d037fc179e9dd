/*
 * An Executor that posts each task to a MainLooperHandler on the looper given at construction, so
 * tasks run in post order on that looper's thread. The constructor does not check that the looper
 * is the main one.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import handler.MainLooperHandler;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler handler;

    public MainThreadExecutor(@NonNull Looper mainLooper) {
        handler = new MainLooperHandler(mainLooper);
    }


    @Override
    public final void execute(@NonNull Runnable runnable) {
        handler.post(runnable);
    }
}
