/*
 * OnStopRunner that holds its LifecycleStopObserver only weakly, so the runner does not keep the
 * observer alive.
 */
package app.playservices;

import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;

public final class WeakLifecycleRunner extends OnStopRunner {

    private final WeakReference<LifecycleStopObserver> activityRef;

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    WeakLifecycleRunner(LifecycleStopObserver observer) {
        this.activityRef = new WeakReference<>(observer);
    }

    /**
     * Queues the task on the observer and returns this for chaining. If the observer has already
     * been collected, it throws IllegalStateException instead of dropping the task.
     */
    @Override
    public final OnStopRunner then(Runnable runnable) {
        LifecycleStopObserver activityRef = this.activityRef.get();
        if (activityRef == null) {
            throw new IllegalStateException("The target activity has already been GC'd");
        } else {
            LifecycleStopObserver.enqueue(activityRef, runnable);
            return this;
        }
    }
}
