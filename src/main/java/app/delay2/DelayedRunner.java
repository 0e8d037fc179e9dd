/*
 * Runs onDelayedRun on the main thread 7 seconds after the latest schedule call. Each schedule
 * removes the earlier pending run first, so repeated calls restart the delay. cancel drops any
 * pending run. Subclasses override onDelayedRun, which does nothing here.
 */
package app.delay2;

import android.os.Handler;
import android.os.Looper;

public class DelayedRunner {
    private final Handler handler;
    private Runnable pending;

    public DelayedRunner() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected void cancel() {
        Runnable runnable = this.pending;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
            this.pending = null;
        }
    }

    protected void onDelayedRun() {
    }

    protected void schedule() {
        Runnable runnable = this.pending;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        this.pending = new Runnable() {
            @Override
            public void run() {
                DelayedRunner.this.onDelayedRun();
            }
        };
        // Example: schedule at 0 s and again at 5 s gives a single onDelayedRun at 12 s.
        this.handler.postDelayed(this.pending, 7000L);
    }
}
