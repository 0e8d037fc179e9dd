/*
 * Runs onDelayedRun on the main thread 7000 ms after the most recent schedulePending call. Each
 * schedule removes the previous pending runnable first, so rapid calls trigger a single run.
 * cancelPending removes a pending run without invoking it. Subclasses override onDelayedRun, which
 * does nothing by default.
 */
package app.delay;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public abstract class DelayedAction {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private DelayedRunnable pending;

    protected void cancelPending() {
        DelayedRunnable runnable = pending;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
            pending = null;
        }
    }

    protected void onDelayedRun() {
    }

    protected void schedulePending() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        pending = new DelayedRunnable();
        mainHandler.postDelayed(pending, 7000);
    }

    private class DelayedRunnable implements Runnable {
        @Override
        public void run() {
            DelayedAction.this.onDelayedRun();
        }
    }
}
